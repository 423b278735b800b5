/*
 * Moves the unzipped temporary folder into the final background folder by calling renameOrReplace.
 * It ignores the value it receives, since both paths are fixed when the chain is built. It runs
 * after the observeOn to the io scheduler, so the rename or recursive copy happens there.
 */
package app.download;

import java.io.File;
import java.io.IOException;

final class RenameFileAction implements io.reactivex.functions.Function<File, File> {
    private final BackgroundDownloader downloader;
    private final File bgFolder;
    private final File bgFolderTmp;
    /**
     * These path strings duplicate the File fields and are used only in the rename failure
     * message.
     */
    private final String bgPathTmp;
    private final String bgPath;

    private RenameFileAction(final BackgroundDownloader downloader,
                             final File bgFolder,
                             final File bgFolderTmp,
                             final String bgPathTmp,
                             final String bgPath) {
        this.downloader = downloader;
        this.bgFolder = bgFolder;
        this.bgFolderTmp = bgFolderTmp;
        this.bgPathTmp = bgPathTmp;
        this.bgPath = bgPath;
    }

    static io.reactivex.functions.Function<File, File> create(final BackgroundDownloader downloader,
                                     final File bgFolder,
                                     final File bgFolderTmp,
                                     final String bgPathTmp,
                                     final String bgPath) {
        return new RenameFileAction(downloader, bgFolder, bgFolderTmp, bgPathTmp, bgPath);
    }

    @Override
    public File apply(File ignore) throws IOException {
        return BackgroundDownloader.renameOrReplace(downloader, bgFolder, bgFolderTmp, bgPathTmp, bgPath);
    }
}
