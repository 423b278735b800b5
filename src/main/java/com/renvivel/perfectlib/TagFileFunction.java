package com.renvivel.perfectlib;

import java.io.File;

public final class TagFileFunction implements io.reactivex.functions.Function {
    public final TagFiles.Reader.Mapper mapper;

    public TagFileFunction(TagFiles.Reader.Mapper mapper) {
        this.mapper = mapper;
    }

    public static io.reactivex.functions.Function create(TagFiles.Reader.Mapper mapper) {
        return new TagFileFunction(mapper);
    }

    /**
     * Parses each File with the Mapper captured at creation. The input must be a File.
     */
    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return TagHandler.parseTagFile(mapper, (File) p0);
    }
}
