/*
 * RxJava consumer that holds the caller's callback and, for each emitted list, passes the callback
 * and the list to SkuHandler.deliverSkuSetInfos.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class SkuSetInfosConsumer implements io.reactivex.functions.Consumer {

    public final SkuHandler.GetSkuSetInfosWithGuidsCallback callback;

    public SkuSetInfosConsumer(SkuHandler.GetSkuSetInfosWithGuidsCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(SkuHandler.GetSkuSetInfosWithGuidsCallback callback) {
        return new SkuSetInfosConsumer(callback);
    }

    @Override
    public final void accept(Object infos) {
        // The list is passed on as received, without being copied.
        SkuHandler.deliverSkuSetInfos(callback, (List) infos);
    }
}
