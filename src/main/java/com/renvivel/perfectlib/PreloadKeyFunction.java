/*
 * Maps each emitted String to the result of preloadMappingFile on the ContentPreloader bound at
 * construction; non-String elements fail the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class PreloadKeyFunction implements Function {
    public final ContentPreloader preloader;

    public PreloadKeyFunction(ContentPreloader contentPreloader) {
        this.preloader = contentPreloader;
    }

    public static Function create(ContentPreloader contentPreloader) {
        return new PreloadKeyFunction(contentPreloader);
    }

    @Override
    public final Object apply(Object obj) {
        return this.preloader.preloadMappingFile((String) obj);
    }
}
