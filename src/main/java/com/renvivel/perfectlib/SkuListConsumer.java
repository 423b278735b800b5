/*
 * Success consumer for listing SKUs by effect. Each received List is passed, with the captured
 * PerfectEffect and GetListCallback, to SkuHandler.onGetListByEffectSuccess, exactly as received,
 * with no copying or filtering here.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class SkuListConsumer implements io.reactivex.functions.Consumer {
    public final PerfectEffect effect;
    public final SkuHandler.GetListCallback callback;

    public SkuListConsumer(PerfectEffect effect, SkuHandler.GetListCallback callback) {
        this.effect = effect;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(PerfectEffect effect, SkuHandler.GetListCallback callback) {
        return new SkuListConsumer(effect, callback);
    }

    @Override
    public final void accept(Object obj) {
        SkuHandler.onGetListByEffectSuccess(effect, callback, (List) obj);
    }
}
