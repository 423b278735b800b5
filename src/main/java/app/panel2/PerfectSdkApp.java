/*
 * Application-level context wrapper that keeps itself in a static field, so static helpers can
 * reach storage directories without a Context argument. onCreate first initialises AppContext with
 * the shared initializers list, then publishes the instance and logs memory limits and the device
 * model. LazyInitOnce applies a device workaround when its class is first initialised through
 * initHolder. The workaround is timed inside nested trace sections.
 */
package app.panel2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import java.io.File;
import java.util.List;

import app.context.AppContext;
import app.env.Workarounds;

import app.trace.Trace;

import app.collect.ListConverter;

import app.core.Logger;

public final class PerfectSdkApp extends ContextWrapper {
    /**
     * Null until onCreate runs; getStorageDir and getInternalDir throw NullPointerException before
     * then.
     */
    public static PerfectSdkApp instance;
    public static final List<String> initializers = ListConverter.newList();

    public PerfectSdkApp(Context base) {
        super(base);
    }

    /**
     * Prefers app-specific external storage. getExternalFilesDir returns null when that storage is
     * unavailable, and the internal files directory is used instead.
     */
    public static String getStorageDir() {
        File file = getInstance().getExternalFilesDir(null);
        if (file != null) {
            return file.getAbsolutePath();
        }
        return getInternalDir();
    }

    public static String getInternalDir() {
        return getInstance().getFilesDir().getAbsolutePath();
    }


    public static PerfectSdkApp getInstance() {
        return instance;
    }


    /**
     * Touching LazyInitOnce runs its static initializer, which builds INSTANCE and applies the
     * workaround; later calls only return that instance.
     */
    public static void initHolder() {
        PerfectSdkApp.LazyInitOnce.getInstance();
    }

    public final void onCreate() {
        AppContext.init(this, initializers);
        // Set only after AppContext.init returns, so anything run during init sees getInstance()
        // as null.
        instance = this;
        Logger.debug("PerfectSdkGlobals", "Application onCreate");
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        Logger.debug("PerfectSdkGlobals",
                "maxMemory=" + Runtime.getRuntime().maxMemory() +
                        ", MemoryClass=" + activityManager.getMemoryClass() +
                        ", LargeMemoryClass=" + activityManager.getLargeMemoryClass());
        Logger.debug("PerfectSdkGlobals",
                "MANUFACTURER=" + android.os.Build.MANUFACTURER +
                        ", MODEL=" + Build.MODEL);
    }

    public static final class LazyInitOnce {
        public static LazyInitOnce INSTANCE;

        static {
            LazyInitOnce.INSTANCE = new LazyInitOnce();
        }

        public LazyInitOnce() {
            super();
            // The sections are closed in reverse order of opening, so the workaround section nests
            // inside the construction section.
            Trace.TraceSection traceSection0 = Trace.begin("PerfectSdkGlobals", " - construct LazyInitOnce");
            Trace.TraceSection traceSection1 = Trace.begin("PerfectSdkGlobals", " - Workarounds.ofSamsungS3miniBug");
            Workarounds.ofSamsungS3miniBug();
            traceSection1.close();
            traceSection0.close();
        }

        public static LazyInitOnce getInstance() {
            return INSTANCE;
        }
    }
}
