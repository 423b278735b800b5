/*
 * Logs a completed database insert under the template's guid. It runs as the completion hook,
 * after insertToDb has returned and set progress to 1.0.
 */
package app.download;

import app.core.Logger;
import background.BackgroundInfo;

final class InsertSuccessLogger implements io.reactivex.functions.Action {
    private final BackgroundInfo template;

    private InsertSuccessLogger(final BackgroundInfo template) {
        this.template = template;
    }

    static io.reactivex.functions.Action create(final BackgroundInfo template) {
        return new InsertSuccessLogger(template);
    }

    @Override
    public void run() {
        Logger.debug(BackgroundDownloader.TAG, "[insertToDb] succeeded. guid=" + template.guid);
    }
}
