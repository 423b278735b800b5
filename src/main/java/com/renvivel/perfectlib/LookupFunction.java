/*
 * Ignores the emitted lookup table and returns identityDownloadResult for the downloader stored at
 * construction, so the upstream value serves only as a trigger for this step.
 */
package com.renvivel.perfectlib;

public final class LookupFunction implements io.reactivex.functions.Function {
    public final SkuSetDownloader downloader;

    public LookupFunction(SkuSetDownloader downloader) {
        this.downloader = downloader;
    }

    public static io.reactivex.functions.Function create(SkuSetDownloader downloader) {
        return new LookupFunction(downloader);
    }

    @Override
    public Object apply(Object lookupTable) {
        return ApplyEffectUtility.identityDownloadResult(downloader);
    }
}
