package analytics;

import app.core.Logger;

/**
 * The makeup library's activation events: send() once for each library version, start() at each
 * init. The analytics service that receives them is not part of this build, so each is logged,
 * like the app's other event trackers, when event logging is on.
 */
public final class ActivationLogger {
    private static final ActivationLogger INSTANCE = new ActivationLogger();

    public static ActivationLogger getInstance() {
        return INSTANCE;
    }

    public void send() {
        log("activation");
    }

    public void start() {
        log("session start");
    }

    private static void log(String event) {
        if (EventLogger.logEvents) {
            Logger.info("ActivationLogger", event + " userId=" + EventLogger.userId);
        }
    }
}
