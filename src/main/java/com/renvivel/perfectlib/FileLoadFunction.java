package com.renvivel.perfectlib;

import java.io.File;

/**
 * Passes each File to ContentPreloader.insertLookFile with the metadata captured at construction,
 * so one metadata object serves every file.
 */
public final class FileLoadFunction implements Functions.Function {

    public final MakeupMetadata.AlviRelMetadata metadata;

    public FileLoadFunction(MakeupMetadata.AlviRelMetadata alviRelMetadata) {
        this.metadata = alviRelMetadata;
    }

    public static Functions.Function create(MakeupMetadata.AlviRelMetadata alviRelMetadata) {
        return new FileLoadFunction(alviRelMetadata);
    }

    @Override // Functions.Function
    public final Object apply(Object obj) {
        return ContentPreloader.insertLookFile(this.metadata, (File) obj);
    }
}
