package com.renvivel.perfectlib;

/**
 * When a picture is taken, records makeup usage for the captured EffectHelper.
 */
public final class TakenListener implements MakeupCam.OnPictureTakenListener {

    public final EffectHelper owner;

    public TakenListener(EffectHelper owner) {
        this.owner = owner;
    }

    public static MakeupCam.OnPictureTakenListener create(EffectHelper owner) {
        return new TakenListener(owner);
    }

    @Override
    public final void onTaken() {
        EffectHelper.trackMakeupUsage(owner);
    }
}
