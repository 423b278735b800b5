/*
 * Logs a failed database insert of a parsed background under its guid. As the error hook of
 * createTemplateCompletable, it sees failures from insertToDb and its transaction.
 */
package app.download;

import app.core.Logger;
import background.BackgroundInfo;

final class InsertErrorLogger implements io.reactivex.functions.Consumer<Throwable> {
    private final BackgroundInfo template;

    private InsertErrorLogger(final BackgroundInfo template) {
        this.template = template;
    }

    static io.reactivex.functions.Consumer<Throwable> create(final BackgroundInfo template) {
        return new InsertErrorLogger(template);
    }

    @Override
    public void accept(final Throwable throwable) {
        Logger.error(BackgroundDownloader.TAG, "[insertToDb] failed. guid=" + template.guid, throwable);
    }
}
