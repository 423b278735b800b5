package app.download;

import background.BackgroundInfo;

/**
 * Runs insertToDb for one template; progress reaches 1.0 only if the insert transaction completes.
 */
final class InsertToDbAction implements iu.a_2 {
    private final BackgroundDownloader downloader;
    private final BackgroundInfo template;

    private InsertToDbAction(final BackgroundDownloader downloader, final BackgroundInfo template) {
        this.downloader = downloader;
        this.template = template;
    }

    static iu.a_2 create(final BackgroundDownloader downloader, final BackgroundInfo template) {
        return new InsertToDbAction(downloader, template);
    }

    @Override
    public void run() {
        BackgroundDownloader.insertToDb(downloader, template);
    }
}
