package analytics;

import app.core.Logger;

/**
 * The makeup library's feature session events (makeup cam, nails, ring, watch, bracelet): one per applier the app starts.
 * Like ActivationLogger, the analytics service that receives them is not part of this build, so each is logged when
 * event logging is on.
 */
public final class BraceletSession {
    public enum Type {
        MAKEUP,
        NAILS,
        RING,
        WATCH,
        BRACELET
    }

    private final Type type;

    public BraceletSession(Type type) {
        this.type = type;
    }

    /** A session of the feature begins (an applier was created). */
    public void start() {
        log("start");
    }

    /** The feature's resources are being loaded for a session. */
    public void load() {
        log("load");
    }

    /** The session is reported. */
    public void send() {
        log("send");
    }

    private void log(String event) {
        if (EventLogger.logEvents) {
            Logger.info("BraceletSession", type + " session " + event + " userId=" + EventLogger.userId);
        }
    }
}
