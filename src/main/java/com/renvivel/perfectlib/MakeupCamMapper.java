/*
 * Maps each String item, together with the captured MakeupCam, through MakeupCam.finishRelease and
 * emits its return value. Items that are not Strings fail with ClassCastException.
 */
package com.renvivel.perfectlib;

public final class MakeupCamMapper implements io.reactivex.functions.Function {
    public final MakeupCam cam;

    public MakeupCamMapper(MakeupCam cam) {
        this.cam = cam;
    }

    public static io.reactivex.functions.Function create(MakeupCam cam) {
        return new MakeupCamMapper(cam);
    }

    @Override
    public final Object apply(Object obj) {
        return MakeupCam.finishRelease(cam, (String) obj);
    }
}
