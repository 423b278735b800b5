package com.renvivel.perfectlib.internal;

import app.core.Logger;

/**
 * Reports the debug switches in force once logging is configured; the request-scheduling loggers
 * read DebugFlags themselves.
 */
public final class LoggerFlags {
    private LoggerFlags() {
    }

    public static void apply() {
        DebugFlags flags = DebugFlags.flags;
        Logger.info("LoggerFlags", "logcat=" + flags.logcat + ", file=" + flags.file
                + ", requestScheduling=" + flags.requestScheduling);
    }
}
