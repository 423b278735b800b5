/*
 * Every callback has an empty body, so this listener can fill a required DownloadListener slot and
 * drops every event, errors included.
 */
package app.download2;

/**
 * A listener that ignores every download event.
 */
final class NoOpDownloadListener implements DownloadListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
