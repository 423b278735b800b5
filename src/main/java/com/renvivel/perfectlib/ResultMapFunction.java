/*
 * RxJava mapper tied to one IdcContentZipComponent; it hands each Result2 it receives, with that
 * component, to getItemZip, and the returned value replaces the item in the stream.
 */
package com.renvivel.perfectlib;

public final class ResultMapFunction implements io.reactivex.functions.Function {

    public final SkuSetDownloader.IdcContentZipComponent owner;

    public ResultMapFunction(SkuSetDownloader.IdcContentZipComponent owner) {
        this.owner = owner;
    }

    public static io.reactivex.functions.Function create(SkuSetDownloader.IdcContentZipComponent owner) {
        return new ResultMapFunction(owner);
    }

    @Override
    public final Object apply(Object result) {
        return SkuSetDownloader.IdcContentZipComponent.getItemZip(owner, (app.panel.LookResults.Result2) result);
    }
}
