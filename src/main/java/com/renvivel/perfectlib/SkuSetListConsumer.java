/*
 * RxJava consumer that hands each emitted List, with the callback captured at construction, to
 * SkuHandler.notifySkuSetList.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class SkuSetListConsumer implements io.reactivex.functions.Consumer {
    public final SkuHandler.GetSkuSetListCallback callback;

    public SkuSetListConsumer(final SkuHandler.GetSkuSetListCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(final SkuHandler.GetSkuSetListCallback callback) {
        return new SkuSetListConsumer(callback);
    }

    @Override
    public final void accept(final Object object) {
        // The item is cast to List before the call.
        SkuHandler.notifySkuSetList(this.callback, (List)object);
    }
}
