/*
 * RxJava Action bound to one Sku; each run passes that same Sku to
 * SkuCacheStrategyHelper.logDownloadSkuByProtocolEnd, so one instance serves only one Sku.
 */
package com.renvivel.perfectlib;

public final class CacheAction implements io.reactivex.functions.Action {

    public final sku.Sku source;

    public CacheAction(sku.Sku source) {
        this.source = source;
    }

    public static io.reactivex.functions.Action create(sku.Sku source) {
        return new CacheAction(source);
    }

    @Override
    public final void run() {
        SkuCacheStrategyHelper.logDownloadSkuByProtocolEnd(source);
    }
}
