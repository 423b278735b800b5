package com.renvivel.perfectlib;

import task.Callback;

/**
 * When run, finishes the release step for the task captured at construction.
 */
public final class PerfectLibStartTask implements iu.a_2 {
    public final Callback mTask;

    public PerfectLibStartTask(Callback task) {
        mTask = task;
    }

    public static iu.a_2 create(Callback task) {
        return new PerfectLibStartTask(task);
    }

    @Override
    public void run() {
        PerfectLib.finishRelease(mTask);
    }
}
