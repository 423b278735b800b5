package app.download;

import app.core.FileUtils;
import java.io.File;

/**
 * Deletes both the downloaded archive and the temporary unzip folder, given in that order.
 */
final class CleanupFilesAction implements iu.a_2 {
    private final File archiveFile;
    private final File dirPending;

    private CleanupFilesAction(final File archiveFile, final File dirPending) {
        this.archiveFile = archiveFile;
        this.dirPending = dirPending;
    }

    static iu.a_2 create(final File archiveFile, final File dirPending) {
        return new CleanupFilesAction(archiveFile, dirPending);
    }

    @Override
    public void run() {
        FileUtils.deleteRecursively(archiveFile);
        FileUtils.deleteRecursively(dirPending);
    }
}
