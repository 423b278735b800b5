/*
 * Captures a render session, a listener and a request code, so that
 * AppUtils.RenderSession.dispatch can run later on whichever thread executes this Runnable; run
 * passes the three captured values through unchanged.
 */
package app.makeup2;

public final class QueuedEffectRunnable implements Runnable {
    public final AppUtils.RenderSession session;
    public final AppUtils.RenderListener listener;
    public final int requestCode;

    public QueuedEffectRunnable(AppUtils.RenderSession session, AppUtils.RenderListener listener, int requestCode) {
        this.session = session;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    public static Runnable create(AppUtils.RenderSession session, AppUtils.RenderListener listener, int requestCode) {
        return new QueuedEffectRunnable(session, listener, requestCode);
    }

    @Override
    public final void run() {
        AppUtils.RenderSession.dispatch(this.session, this.listener, this.requestCode);
    }
}
