/*
 * RxJava mapping step that ignores its input and calls ContentPreloader.insertLookAndReturnFile
 * with the captured metadata loader and file, so the upstream value only acts as a trigger.
 */
package com.renvivel.perfectlib;

import java.io.File;

public final class FileInsertLookFunction implements io.reactivex.functions.Function {
    public final app.makeup.metadata.AlviRelMetadata loader;
    public final File file;

    public FileInsertLookFunction(app.makeup.metadata.AlviRelMetadata loader, File file) {
        this.loader = loader;
        this.file = file;
    }

    public static io.reactivex.functions.Function create(app.makeup.metadata.AlviRelMetadata loader, File file) {
        return new FileInsertLookFunction(loader, file);
    }

    @Override
    public final Object apply(Object ignored) {
        // Every emission repeats the same insert with the same file.
        return ContentPreloader.insertLookAndReturnFile(this.loader, this.file);
    }
}
