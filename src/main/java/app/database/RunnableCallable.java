/*
 * Adapts a Runnable to Callable so runInTransaction can run it; call returns null.
 */
package app.database;

import java.util.concurrent.Callable;

public final class RunnableCallable implements Callable {
    public Runnable runnable;

    public RunnableCallable(Runnable callable) {
        runnable = callable;
    }

    @Override
    public final Object call() {
        runnable.run();
        return null;
    }
}
