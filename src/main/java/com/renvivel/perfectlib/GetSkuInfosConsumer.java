/*
 * Success handler for an Rx chain: each emitted value is cast to a List and handed, with the
 * stored callback, to SkuHandler.deliverSkuInfos, so the delivery rules live there rather than
 * here.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class GetSkuInfosConsumer implements Consumer {
    public final SkuHandler.GetSkuInfosWithGuidsCallback callback;

    public GetSkuInfosConsumer(SkuHandler.GetSkuInfosWithGuidsCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(SkuHandler.GetSkuInfosWithGuidsCallback callback) {
        return new GetSkuInfosConsumer(callback);
    }

    @Override
    public final void accept(Object obj) {
        SkuHandler.deliverSkuInfos(callback, (List) obj);
    }
}
