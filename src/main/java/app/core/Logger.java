/*
 * Turns a tag and any number of parts into one message: the non-Throwable parts joined by spaces,
 * then the stack trace of the last Throwable part after a newline. Each message goes to the log
 * file first; only then does LoggerConfig decide whether it also reaches logcat. The many public
 * names map to five priorities: DEBUG, INFO, WARN, ERROR, and ASSERT for fatal.
 */
package app.core;

import android.util.Log;

/**
 * Log front of the makeup library: every call names a tag, then the message parts and, last, an
 * optional Throwable, and writes one line to android.util.Log at the level its name says (and to
 * the log file), as debug.LoggerConfig lets it.
 */
public final class Logger {

    private Logger() {
    }

    /**
     * tag may be any object; String.valueOf turns a null tag into "null".
     */
    private static int write(int priority, Object tag, Object... parts) {
        StringBuilder message = new StringBuilder();
        Throwable throwable = null;
        for (Object part : parts) {
            // A later Throwable replaces an earlier one, so only the last trace is logged. Null
            // parts are appended as "null".
            if (part instanceof Throwable) {
                throwable = (Throwable) part;
            } else {
                if (message.length() > 0) message.append(' ');
                message.append(part);
            }
        }
        if (throwable != null) {
            if (message.length() > 0) message.append('\n');
            message.append(Log.getStackTraceString(throwable));
        }
        // The file gets the message even when its level is filtered out of logcat.
        debug.LoggerConfig.writeToFile(priority, String.valueOf(tag), message.toString());
        if (!debug.LoggerConfig.isLoggable(priority)) {
            // 0 means nothing reached logcat; otherwise Log.println returns the number of bytes it
            // wrote.
            return 0;
        }
        return Log.println(priority, String.valueOf(tag), message.toString());
    }

    /**
     * For example, d("Cam", "size", 640, ex) logs "size 640" at DEBUG, followed by a newline and
     * the stack trace of ex.
     */
    public static int log(Object tag, Object... parts) { return write(Log.DEBUG, tag, parts); }
    public static int d(Object tag, Object... parts) { return write(Log.DEBUG, tag, parts); }
    public static int debug(Object tag, Object... parts) { return write(Log.DEBUG, tag, parts); }
    public static int logWithTrace(Object tag, Object... parts) { return write(Log.DEBUG, tag, parts); }
    public static int info(Object tag, Object... parts) { return write(Log.INFO, tag, parts); }
    public static int i(Object tag, Object... parts) { return write(Log.INFO, tag, parts); }
    public static int notice(Object tag, Object... parts) { return write(Log.INFO, tag, parts); }
    public static int w(Object tag, Object... parts) { return write(Log.WARN, tag, parts); }
    public static int warn(Object tag, Object... parts) { return write(Log.WARN, tag, parts); }
    public static int warning(Object tag, Object... parts) { return write(Log.WARN, tag, parts); }
    public static int logWarning(Object tag, Object... parts) { return write(Log.WARN, tag, parts); }
    public static int warnWithCause(Object tag, Object... parts) { return write(Log.WARN, tag, parts); }
    public static int e(Object tag, Object... parts) { return write(Log.ERROR, tag, parts); }
    public static int error(Object tag, Object... parts) { return write(Log.ERROR, tag, parts); }
    public static int logError(Object tag, Object... parts) { return write(Log.ERROR, tag, parts); }
    public static int errorWithCause(Object tag, Object... parts) { return write(Log.ERROR, tag, parts); }
    public static int errorWithThrowable(Object tag, Object... parts) { return write(Log.ERROR, tag, parts); }
    public static int errorWithException(Object tag, Object... parts) { return write(Log.ERROR, tag, parts); }
    public static int logException(Object tag, Object... parts) { return write(Log.ERROR, tag, parts); }
    public static int reportException(Object tag, Object... parts) { return write(Log.ERROR, tag, parts); }
    public static int fail(Object tag, Object... parts) { return write(Log.ERROR, tag, parts); }
    public static int fatal(Object tag, Object... parts) { return write(Log.ASSERT, tag, parts); }
}
