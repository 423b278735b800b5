/*
 * Consumer that, for each emitted item, calls SkuHandler.notifyGuidsCallback with the Map and the
 * CheckNeedToUpdateWithGuidsCallback captured at construction.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class SkuGuidsCallbackConsumer implements io.reactivex.functions.Consumer {

    public final Map map;

    public final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback;

    public SkuGuidsCallbackConsumer(Map map, SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        this.map = map;
        this.callback = checkNeedToUpdateWithGuidsCallback;
    }

    public static io.reactivex.functions.Consumer create(Map map, SkuHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        return new SkuGuidsCallbackConsumer(map, checkNeedToUpdateWithGuidsCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The emitted value itself is ignored; only the arrival of an item matters, and the
        // captured map is read at that moment.
        SkuHandler.notifyGuidsCallback(this.map, this.callback);
    }
}
