/*
 * Logs that the archive was unzipped and moved into the final folder for the guid. It runs before
 * parsing, so parse failures may still follow.
 */
package app.download;

import app.core.Logger;
import java.io.File;

final class UnzipSuccessLogger implements io.reactivex.functions.Consumer<File> {
    private final String guid;

    private UnzipSuccessLogger(final String guid) {
        this.guid = guid;
    }

    static io.reactivex.functions.Consumer<File> create(final String guid) {
        return new UnzipSuccessLogger(guid);
    }

    @Override
    public void accept(final File file) {
        Logger.debug(BackgroundDownloader.TAG, "[createUnzipSingle] succeeded. guid=" + guid);
    }
}
