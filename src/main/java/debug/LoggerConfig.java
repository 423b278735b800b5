package debug;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Where app.core.Logger writes, as the makeup library's debug mode sets it: logcat from a level on
 * (all by default), and a log file in a folder from a level on (off by default).
 */
public final class LoggerConfig {
    static final String FILE_NAME = "perfectlib.log";

    static volatile boolean logcatEnabled = true;
    static volatile int logcatLevel = android.util.Log.VERBOSE;
    static volatile File fileLoggerFolder;
    static volatile int fileLoggerLevel = android.util.Log.VERBOSE;

    private LoggerConfig() {
    }

    public static void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }

    public static void setLogcatLevel(int level) {
        logcatLevel = level;
    }

    /** A null folder (no shared storage) leaves the file logger off. */
    public static void setFileLoggerFolder(File folder) {
        fileLoggerFolder = folder;
    }

    public static void setFileLoggerLevel(int level) {
        fileLoggerLevel = level;
    }

    public static void disableFileLogger() {
        fileLoggerFolder = null;
    }

    public static void reset() {
        logcatEnabled = true;
        logcatLevel = android.util.Log.VERBOSE;
        fileLoggerFolder = null;
        fileLoggerLevel = android.util.Log.VERBOSE;
    }

    public static boolean isLoggable(int priority) {
        return logcatEnabled && priority >= logcatLevel;
    }

    /** Appends the line to the log file when the file logger is on for the level. */
    public static synchronized void writeToFile(int priority, String tag, String message) {
        final File folder = fileLoggerFolder;
        if (folder == null || priority < fileLoggerLevel) {
            return;
        }
        try (Writer writer = new FileWriter(new File(folder, FILE_NAME), true)) {
            writer.write(System.currentTimeMillis() + " " + priority + " " + tag + ": " + message + "\n");
        } catch (IOException e) {
            // the log file can't be written: logcat still has the line
        }
    }
}
