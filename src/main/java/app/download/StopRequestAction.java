/*
 * Stops a multipart request by calling cancelTask(false). It is wrapped as a Disposable and added
 * to the downloader's composite when the request is created.
 */
package app.download;

import app.download2.MultipartDownload;

final class StopRequestAction implements Runnable {
    private final MultipartDownload request;

    private StopRequestAction(final MultipartDownload request) {
        this.request = request;
    }

    static Runnable create(final MultipartDownload request) {
        return new StopRequestAction(request);
    }

    @Override
    public void run() {
        request.cancelTask(false);
    }
}
