/*
 * Runs insertToDb when the Completable from createTemplateCompletable is subscribed. In the chain,
 * that subscription happens only after the template has been parsed successfully.
 */
package app.download;

import background.BackgroundInfo;

final class InsertToDbAction implements io.reactivex.functions.Action {
    private final BackgroundDownloader downloader;
    private final BackgroundInfo template;

    private InsertToDbAction(final BackgroundDownloader downloader, final BackgroundInfo template) {
        this.downloader = downloader;
        this.template = template;
    }

    static io.reactivex.functions.Action create(final BackgroundDownloader downloader, final BackgroundInfo template) {
        return new InsertToDbAction(downloader, template);
    }

    @Override
    public void run() {
        BackgroundDownloader.insertToDb(downloader, template);
    }
}
