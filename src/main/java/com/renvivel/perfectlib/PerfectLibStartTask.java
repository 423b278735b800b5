package com.renvivel.perfectlib;

import task.Callback;

/**
 * When run, finishes the release step for the task captured at construction.
 */
public final class PerfectLibStartTask implements io.reactivex.functions.Action {
    public final Callback mTask;

    public PerfectLibStartTask(Callback task) {
        mTask = task;
    }

    public static io.reactivex.functions.Action create(Callback task) {
        return new PerfectLibStartTask(task);
    }

    @Override
    public void run() {
        PerfectLib.finishRelease(mTask);
    }
}
