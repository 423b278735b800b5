/*
 * Shared OnPictureTakenListener whose onTaken just delegates to NoOpPictureTakenListener.onTaken;
 * it holds no state, so one instance serves all callers.
 */
package com.renvivel.perfectlib;

public final class PictureTakenNotifier implements MakeupCam.OnPictureTakenListener {
    public static final PictureTakenNotifier instance = new PictureTakenNotifier();

    public static MakeupCam.OnPictureTakenListener getInstance() {
        return instance;
    }

    @Override
    public final void onTaken() {
        NoOpPictureTakenListener.onTaken();
    }
}
