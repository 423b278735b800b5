package app.analytics;

import android.util.Log;

import com.google.common.base.Throwables;

public final class AndroidLogger implements Logger {

    @Override
    public final int println(int priority, String tag, String msg) {
        return Log.println(priority, tag, msg);
    }

    @Override
    public final int wtf(String tag, String msg, Throwable tr) {
        Log.wtf(tag, msg, tr);

        if (tr == null) {
            //
            // a WTF always ends execution here,
            // so a missing throwable is replaced by an AssertionError
            //
            tr = new AssertionError("WTF tag:" + tag + " msg:" + msg);
        }

        throw Throwables.propagate(tr);
    }
}
