/*
 * Maps each File from a stream to the result of ContentPreloader.insertLookFile, called with the
 * AlviRelMetadata captured when the function was created.
 */
package com.renvivel.perfectlib;

import java.io.File;

public final class FileLoadFunction implements io.reactivex.functions.Function {

    public final app.makeup.metadata.AlviRelMetadata metadata;

    public FileLoadFunction(app.makeup.metadata.AlviRelMetadata alviRelMetadata) {
        this.metadata = alviRelMetadata;
    }

    public static io.reactivex.functions.Function create(app.makeup.metadata.AlviRelMetadata alviRelMetadata) {
        return new FileLoadFunction(alviRelMetadata);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Inputs that are not a File fail the cast.
        return ContentPreloader.insertLookFile(this.metadata, (File) obj);
    }
}
