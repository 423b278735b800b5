/*
 * Runs a task and, if it throws anything, logs the message under tag "d" and reports the throwable
 * through ExceptionNotifier. It then returns a fallback or default value instead of rethrowing.
 * execute is the Void form and discards the result.
 */
package app.fingerprint;

import android.util.Log;

import com.simpl.android.fingerprint.commons.exception.ExceptionNotifier;

public abstract class SafeExecutor {

    public static final String TAG = "d";

    public static <T> T executeOrFallback(Task2<T> task, Fallback<T> fallback) {
        try {
            return task.run();
        } catch (Throwable throwable) {
            // String.valueOf turns a null message into the text "null", so a throwable without a
            // message still logs.
            Log.e(TAG, String.valueOf(throwable.getMessage()));
            reportException(throwable);
            return fallback.onError(throwable);
        }
    }

    public static <T> T executeOrDefault(Task2<T> task, T defaultReturn) {
        try {
            return task.run();
        } catch (Throwable throwable) {
            Log.e(TAG, String.valueOf(throwable.getMessage()));
            reportException(throwable);
            return defaultReturn;
        }
    }

    public static void execute(Task2<Void> task) {
        executeOrDefault(task, null);
    }

    public static void reportException(Throwable throwable) {
        try {
            ExceptionNotifier.getSharedInstance().send(throwable);
        } catch (Throwable t) {
            Log.e(TAG, String.valueOf(t.getMessage()));
        }
    }

    public interface Fallback<T> {
        T onError(Throwable throwable);
    }

    public interface Task2<T> {
        T run();
    }
}
