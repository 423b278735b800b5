/*
 * Wraps one FileDownloader.unzip call, with a fixed zip file and destination folder, as a Callable
 * so that unzipAsync can run it through Single.fromCallable on the download scheduler.
 */
package app.util;

import java.io.File;
import java.util.concurrent.Callable;

public final class UnzipCallable implements Callable {
    public final File zipFile;
    public final File destinationFolder;

    public UnzipCallable(final File zipFile,
                         final File destinationFolder) {
        this.zipFile = zipFile;
        this.destinationFolder = destinationFolder;
    }

    public static Callable create(final File zipFile, final File destinationFolder) {
        return new UnzipCallable(zipFile, destinationFolder);
    }

    @Override
    public final Object call() {
        return FileDownloader.unzip(zipFile, destinationFolder);
    }
}
