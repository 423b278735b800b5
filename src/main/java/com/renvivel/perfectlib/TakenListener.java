package com.renvivel.perfectlib;

/**
 * When a picture is taken, records makeup usage for the captured MakeupCamInternal.
 */
public final class TakenListener implements MakeupCam.OnPictureTakenListener {

    public final MakeupCamInternal owner;

    public TakenListener(MakeupCamInternal owner) {
        this.owner = owner;
    }

    public static MakeupCam.OnPictureTakenListener create(MakeupCamInternal owner) {
        return new TakenListener(owner);
    }

    @Override
    public final void onTaken() {
        MakeupCamInternal.trackMakeupUsage(owner);
    }
}
