package com.renvivel.perfectlib;

public final class SyncServerConsumer3 implements iu.d_2 {
    public final LookHandler.SyncServerCallback mCallback;

    public SyncServerConsumer3(LookHandler.SyncServerCallback callback) {
        mCallback = callback;
    }

    public static iu.d_2 create(LookHandler.SyncServerCallback callback) {
        return new SyncServerConsumer3(callback);
    }

    /**
     * The emitted value is ignored, so any emission is reported to the callback as a sync success.
     */
    @Override
    public void accept(Object ignored) {
        NailLookHandler.notifySyncSuccess(mCallback);
    }
}
