package com.renvivel.perfectlib;

public final class LookResetAction
        implements iu.a_2 {

    public static final LookResetAction INSTANCE = new LookResetAction();

    public static iu.a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        // Stateless action that runs the delete-looks success handling.
        LookHandler.onDeleteLooksSuccess();
    }
}
