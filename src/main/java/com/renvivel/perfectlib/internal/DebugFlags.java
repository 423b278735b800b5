package com.renvivel.perfectlib.internal;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.context.AppContext;
import app.core.Logger;
import app.io.IoUtils;

/**
 * Debug switches a developer can turn on without a new build: a "debug_flags.json" file in the
 * app's external files folder, read by {@link #load()} and written back by {@link #flush()}.
 */
public final class DebugFlags {

    private static final String FILE_NAME = "debug_flags.json";

    /** The flags in force; all off until {@link #load()} finds the file. */
    public static volatile DebugFlags flags = new DebugFlags();
    public static final DebugFlags INSTANCE = flags;
    public static final DebugFlags config = INSTANCE;

    /** Verbose logging to logcat. */
    public volatile boolean logcat;
    /** Logging to a file. */
    public volatile boolean file;
    /** Logs of how download requests are queued and run. */
    public volatile boolean requestScheduling;

    private static File flagsFile() {
        Context context = AppContext.getContext();
        File dir = context == null ? null : context.getExternalFilesDir(null);
        return dir == null ? null : new File(dir, FILE_NAME);
    }

    public static void load() {
        File file = flagsFile();
        if (file == null || !file.isFile()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(IoUtils.readFile(file.getAbsolutePath()));
            INSTANCE.logcat = json.optBoolean("logcat", false);
            INSTANCE.file = json.optBoolean("file", false);
            INSTANCE.requestScheduling = json.optBoolean("requestScheduling", false);
            flags = INSTANCE;
        } catch (Throwable t) {
            Logger.error("DebugFlags", "[load] failed", t);
        }
    }

    public static void flush() {
        File file = flagsFile();
        if (file == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            JSONObject json = new JSONObject();
            json.put("logcat", INSTANCE.logcat);
            json.put("file", INSTANCE.file);
            json.put("requestScheduling", INSTANCE.requestScheduling);
            out = new FileOutputStream(file);
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            Logger.error("DebugFlags", "[flush] failed", t);
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
