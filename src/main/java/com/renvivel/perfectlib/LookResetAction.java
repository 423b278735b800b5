/*
 * Stateless RxJava action, shared through one instance, whose run calls
 * LookHandler.onDeleteLooksSuccess wherever an Action is expected.
 */
package com.renvivel.perfectlib;

public final class LookResetAction
        implements io.reactivex.functions.Action {

    public static final LookResetAction INSTANCE = new LookResetAction();

    public static io.reactivex.functions.Action getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        LookHandler.onDeleteLooksSuccess();
    }
}
