/*
 * Maps a parsed BackgroundInfo to the Completable that inserts it into the database and logs the
 * outcome. The insert runs when flatMapCompletable in processDownload subscribes to it.
 */
package app.download;

import background.BackgroundInfo;

final class TemplateCompletableMapper implements io.reactivex.functions.Function<BackgroundInfo, io.reactivex.Completable> {
    private final BackgroundDownloader downloader;

    private TemplateCompletableMapper(final BackgroundDownloader downloader) {
        this.downloader = downloader;
    }

    static io.reactivex.functions.Function<BackgroundInfo, io.reactivex.Completable> create(final BackgroundDownloader downloader) {
        return new TemplateCompletableMapper(downloader);
    }

    @Override
    public io.reactivex.Completable apply(final BackgroundInfo background) {
        return BackgroundDownloader.createTemplateCompletable(downloader, background);
    }
}
