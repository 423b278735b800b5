/*
 * Opens a File lazily. Each call returns a new FileInputStream from SdkConfig.openFileStream, or
 * fails with FileNotFoundException, so loadWithRetry reopens the file on each attempt.
 */
package app.panel2;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

public final class FileInputCallable implements Callable {
    public final File file;

    public FileInputCallable(File file) {
        super();
        this.file = file;
    }

    public static Callable of(File file) {
        return new FileInputCallable(file);
    }

    //=======================================================
    //                  Overridden Methods
    //=======================================================
    @Override
    public final Object call() throws FileNotFoundException {
        return SdkConfig.openFileStream(this.file);
    }
}
