package com.renvivel.perfectlib;

public final class PreloaderApplyFunction implements iu.e_2 {
    public final ContentPreloader preloader;

    public PreloaderApplyFunction(final ContentPreloader preloader) {
        this.preloader = preloader;
    }

    public static iu.e_2 create(final ContentPreloader preloader) {
        return new PreloaderApplyFunction(preloader);
    }

    @Override
    public final Object apply(Object t) {
        return ContentPreloader.buildPreloadChain(preloader);
    }
}
