/*
 * Rx Action that, when run, calls PerfectLib.finishTutorialClear with the boolean captured at
 * construction.
 */
package com.renvivel.perfectlib;

public final class PerfectLibFlagTask implements io.reactivex.functions.Action {
    public final boolean mFlag;

    public PerfectLibFlagTask(boolean flag) {
        mFlag = flag;
    }

    public static io.reactivex.functions.Action create(boolean flag) {
        return new PerfectLibFlagTask(flag);
    }

    @Override
    public void run() {
        PerfectLib.finishTutorialClear(mFlag);
    }
}
