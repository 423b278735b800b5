package com.renvivel.perfectlib;

/**
 * Maps each sku.Sku through ContentPreloader.preloadNewSku on the captured preloader; other
 * input types fail the cast.
 */
public final class PreloadApplyFunction implements io.reactivex.functions.Function {

    public final ContentPreloader preloader;

    public PreloadApplyFunction(ContentPreloader contentPreloader) {
        this.preloader = contentPreloader;
    }

    public static io.reactivex.functions.Function create(ContentPreloader contentPreloader) {
        return new PreloadApplyFunction(contentPreloader);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return this.preloader.preloadSku((sku.Sku) obj);
    }
}
