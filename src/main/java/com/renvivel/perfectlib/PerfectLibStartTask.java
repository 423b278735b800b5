/*
 * Rx Action that, when run, passes the SettableFuture captured at construction to
 * PerfectLib.onReleased; that future is the same object its creator holds and may be waiting on.
 */
package com.renvivel.perfectlib;


public final class PerfectLibStartTask implements io.reactivex.functions.Action {
    public final com.google.common.util.concurrent.SettableFuture mTask;

    public PerfectLibStartTask(com.google.common.util.concurrent.SettableFuture task) {
        mTask = task;
    }

    public static io.reactivex.functions.Action create(com.google.common.util.concurrent.SettableFuture task) {
        return new PerfectLibStartTask(task);
    }

    @Override
    public void run() {
        PerfectLib.onReleased(mTask);
    }
}
