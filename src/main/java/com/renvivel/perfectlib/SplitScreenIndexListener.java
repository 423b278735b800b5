/*
 * Listener shared through one INSTANCE that handles each split-screen index switch by delegating
 * to the interface's NOP listener, returning the Single it produces for that index.
 */
package com.renvivel.perfectlib;

public final class SplitScreenIndexListener implements PhotoMakeup.On4SplitScreenIndexSwitchListener {
    public static final SplitScreenIndexListener INSTANCE = new SplitScreenIndexListener();

    public static PhotoMakeup.On4SplitScreenIndexSwitchListener instance() {
        return INSTANCE;
    }

    @Override
    public io.reactivex.Single<android.graphics.Bitmap> onIndexSwitched(int index) {
        return PhotoMakeup.On4SplitScreenIndexSwitchListener.NOP.onIndexSwitched(index);
    }
}
