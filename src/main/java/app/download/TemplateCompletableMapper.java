package app.download;

import background.BackgroundInfo;

/**
 * Turns a parsed BackgroundInfo into the step that writes it to the database, through
 * createTemplateCompletable.
 */
final class TemplateCompletableMapper implements iu.e_2<BackgroundInfo, eu.a_2> {
    private final BackgroundDownloader downloader;

    private TemplateCompletableMapper(final BackgroundDownloader downloader) {
        this.downloader = downloader;
    }

    static iu.e_2<BackgroundInfo, eu.a_2> create(final BackgroundDownloader downloader) {
        return new TemplateCompletableMapper(downloader);
    }

    @Override
    public eu.a_2 apply(final BackgroundInfo background) {
        return BackgroundDownloader.createTemplateCompletable(downloader, background);
    }
}
