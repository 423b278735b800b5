/*
 * Captures a stop session, a listener and a request code, so that AppUtils.StopSession.dispatch
 * can run later on whichever thread executes this Runnable; run passes the captured values through
 * unchanged.
 */
package app.makeup2;

public final class QueuedStopRunnable implements Runnable {
    public final AppUtils.StopSession session;
    public final AppUtils.RenderListener listener;
    public final int requestCode;

    public QueuedStopRunnable(AppUtils.StopSession session, AppUtils.RenderListener listener, int requestCode) {
        this.session = session;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    public static Runnable create(AppUtils.StopSession session, AppUtils.RenderListener listener, int requestCode) {
        return new QueuedStopRunnable(session, listener, requestCode);
    }

    @Override
    public final void run() {
        AppUtils.StopSession.dispatch(this.session, this.listener, this.requestCode);
    }
}
