/*
 * Logging contract with shared Android-log and do-nothing implementations.
 */
package app.analytics;

public interface Logger {

    Logger ANDROID_LOGGER = new AndroidLogger();
    Logger NO_OP_LOGGER = new NoOpLogger();

    int println(int priority, String tag, String msg);

    int wtf(String tag, String msg, Throwable tr);
}
