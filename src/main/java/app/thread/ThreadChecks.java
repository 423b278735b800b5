package app.thread;

import app.context.AppContext;

/**
 * Some common use APIs for thread.
 */
public abstract class ThreadChecks
{
    /**
     * Checks whether the current thread is the main thread. If true,
     * {@link AssertionError} will be thrown.
     */
    public static void assertWorkerThread()
    {
        if (isMainThread())
        {
            throw new AssertionError("You must call this method on a worker thread.");
        }
    }

    /**
     * Checks whether the current thread is a worker thread. If true, {@link
     * AssertionError} will be thrown.
     */
    public static void assertMainThread()
    {
        if (isWorkerThread())
        {
            throw new AssertionError("You must call this method on the main thread.");
        }
    }

    /**
     * Checks whether the current thread is the main thread or not.
     *
     * @return {@code true} if the current thread is the main thread; {@code false} the current
     * thread is not the main thread.
     */
    public static boolean isMainThread()
    {
        // Both assertions and isWorkerThread rest on this single check, so they always agree.
        return AppContext.isMainThread();
    }

    /**
     * Checks whether the current thread is a worker thread or not.
     *
     * @return {@code true} if the current thread is a worker thread; {@code false} the current
     * thread is the main thread.
     */
    public static boolean isWorkerThread()
    {
        // Any thread other than the main one counts as a worker.
        return !isMainThread();
    }

    /**
     * Reports exception to the uncaught exception handler of the current thread.
     */
    public static void reportUncaught(final Throwable ex)
    {
        final Thread cur = Thread.currentThread();

        // When no handler is returned, the exception is dropped without being logged or rethrown.
        final Thread.UncaughtExceptionHandler ueh = cur.getUncaughtExceptionHandler();

        // Call the handler
        if (ueh != null)
        {
            // The handler runs synchronously on the current thread and this method then returns;
            // the thread is not stopped.
            ueh.uncaughtException(cur, ex);
        }
    }
}
