/*
 * Maps each downloaded File through TagHandler.applyDownloadedFile with the ImageInfo.Builder
 * captured at creation; the same builder object receives every file this instance sees.
 */
package com.renvivel.perfectlib;

import java.io.File;

public final class TagFileFunction implements io.reactivex.functions.Function {
    public final images.ImageInfo.Builder mapper;

    public TagFileFunction(images.ImageInfo.Builder mapper) {
        this.mapper = mapper;
    }

    public static io.reactivex.functions.Function create(images.ImageInfo.Builder mapper) {
        return new TagFileFunction(mapper);
    }

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return TagHandler.applyDownloadedFile(mapper, (File) p0);
    }
}
