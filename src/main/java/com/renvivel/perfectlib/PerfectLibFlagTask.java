package com.renvivel.perfectlib;

/**
 * Passes the flag captured at construction to the tutorial-clear completion step.
 */
public final class PerfectLibFlagTask implements iu.a_2 {
    public final boolean mFlag;

    public PerfectLibFlagTask(boolean flag) {
        mFlag = flag;
    }

    public static iu.a_2 create(boolean flag) {
        return new PerfectLibFlagTask(flag);
    }

    @Override
    public void run() {
        PerfectLib.finishTutorialClear(mFlag);
    }
}
