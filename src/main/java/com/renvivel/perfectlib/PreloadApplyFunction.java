package com.renvivel.perfectlib;

/**
 * Maps each SkuData.Sku through ContentPreloader.preloadNewSku on the captured preloader; other
 * input types fail the cast.
 */
public final class PreloadApplyFunction implements Functions.Function {

    public final ContentPreloader preloader;

    public PreloadApplyFunction(ContentPreloader contentPreloader) {
        this.preloader = contentPreloader;
    }

    public static Functions.Function create(ContentPreloader contentPreloader) {
        return new PreloadApplyFunction(contentPreloader);
    }

    @Override // Functions.Function
    public final Object apply(Object obj) {
        return ContentPreloader.preloadNewSku(this.preloader, (SkuData.Sku) obj);
    }
}
