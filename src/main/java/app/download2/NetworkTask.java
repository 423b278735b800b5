/*
 * Base for prioritized tasks run by an executor: run checks for cancel or pause, calls call, and
 * stores the result or failure in a settable future. Pausing is cooperative. pause sets a flag,
 * the next checkInterrupt throws PauseException, and run then marks the task suspended without
 * completing its future, so the same task can be resumed and run again.
 */
package app.download2;

import app.download2.NetworkTaskManager.Priority;
import java.util.Objects;

public abstract class NetworkTask<Result> implements Runnable {

    public final com.google.common.util.concurrent.SettableFuture<Result> future = com.google.common.util.concurrent.SettableFuture.create();
    public final Priority priority;
    /**
     * Taken at construction; System.nanoTime values only mean something as differences.
     */
    public final long startTime = System.nanoTime();
    public volatile boolean pauseRequested;
    public volatile boolean suspended;

    public NetworkTask(final Priority priority) {
        this.priority = Objects.requireNonNull(priority, "priority must not be null");
    }

    public abstract Result call();

    public final boolean fail(final Throwable t) {
        // Returns false if the future is already complete or cancelled.
        return future.setException(t);
    }

    public final Priority getPriority() {
        return priority;
    }

    /**
     * Cancel is checked first, so a task that is both cancelled and paused throws CancelException.
     */
    public final void checkInterrupt() {
        //noinspection ConstantConditions
        if (future.isCancelled()) {
            throw new CancelException();
        }

        if (pauseRequested) {
            throw new PauseException();
        }
    }

    public final boolean cancelTask(final boolean interrupt) {
        return future.cancel(interrupt);
    }

    public final void pause() {
        pauseRequested = true;
    }

    public final boolean isSuspended() {
        return suspended;
    }

    public final void resume() {
        // Clears both flags so the next run goes ahead instead of pausing again at once.
        pauseRequested = false;
        suspended = false;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final com.google.common.util.concurrent.ListenableFuture<Result> getFuture() {
        return future;
    }

    @Override
    public final void run() {
        try {
            checkInterrupt();
            final Result result = call();
            future.set(result);
        } catch (PauseException e) {
            // The future stays pending, so the same task can be resubmitted.
            suspended = true;
        } catch (Throwable e) {
            // This also catches CancelException; on a future that was already cancelled,
            // setException has no effect.
            future.setException(e);
        }
    }

    /**
     * Control Exception used to signal pause and cancel.
     */
    public static abstract class ControlException extends RuntimeException {
    }

    public static final class CancelException extends ControlException {
    }

    public static final class PauseException extends ControlException {
    }
}
