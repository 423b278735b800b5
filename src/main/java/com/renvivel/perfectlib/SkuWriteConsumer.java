/*
 * Passes each received Boolean to SkuHandler.setSkuFlag, together with the guid captured at
 * creation. A non-Boolean item throws ClassCastException.
 */
package com.renvivel.perfectlib;

public final class SkuWriteConsumer implements io.reactivex.functions.Consumer {
    public final String guid;

    public SkuWriteConsumer(String guid) {
        this.guid = guid;
    }

    public static io.reactivex.functions.Consumer create(String guid) {
        return new SkuWriteConsumer(guid);
    }

    @Override
    public final void accept(Object obj) {
        SkuHandler.setSkuFlag(guid, (Boolean) obj);
    }
}
