/*
 * Logs a failure of the unzip-and-move stage and deletes the final background folder, removing
 * anything a partial copy left there. Errors from parsing or inserting come later in the chain and
 * do not reach it.
 */
package app.download;

import app.core.FileUtils;
import app.core.Logger;
import java.io.File;

final class UnzipErrorHandler implements io.reactivex.functions.Consumer<Throwable> {
    private final String guid;
    private final File dirPending;

    private UnzipErrorHandler(final String guid, final File dirPending) {
        this.guid = guid;
        this.dirPending = dirPending;
    }

    static io.reactivex.functions.Consumer<Throwable> create(final String guid, final File dirPending) {
        return new UnzipErrorHandler(guid, dirPending);
    }

    @Override
    public void accept(final Throwable throwable) {
        Logger.error(BackgroundDownloader.TAG, "[createUnzipSingle] failed. guid=" + guid, throwable);
        FileUtils.deleteRecursively(dirPending);
    }
}
