/*
 * Deletes the downloaded archive and the temporary unzip folder; used as the doFinally step of the
 * unzip chain, so it runs on success, error or disposal alike.
 */
package app.download;

import app.core.FileUtils;
import java.io.File;

final class CleanupFilesAction implements io.reactivex.functions.Action {
    private final File archiveFile;
    private final File dirPending;

    private CleanupFilesAction(final File archiveFile, final File dirPending) {
        this.archiveFile = archiveFile;
        this.dirPending = dirPending;
    }

    static io.reactivex.functions.Action create(final File archiveFile, final File dirPending) {
        return new CleanupFilesAction(archiveFile, dirPending);
    }

    @Override
    public void run() {
        FileUtils.deleteRecursively(archiveFile);
        FileUtils.deleteRecursively(dirPending);
    }
}
