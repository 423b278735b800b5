/*
 * Logger that discards every message and returns 0; its wtf neither logs nor throws.
 */
package app.analytics;

public final class NoOpLogger implements Logger {

    @Override
    public final int println(int priority, String tag, String msg) {
        return 0;
    }

    @Override
    public final int wtf(String tag, String msg, Throwable tr) {
        return 0;
    }
}
