package com.renvivel.perfectlib;

/**
 * Maps each received String through MakeupCam.finishRelease for the captured camera.
 */
public final class MakeupCamMapper implements iu.e_2 {
    public final MakeupCam cam;

    public MakeupCamMapper(MakeupCam cam) {
        this.cam = cam;
    }

    public static iu.e_2 create(MakeupCam cam) {
        return new MakeupCamMapper(cam);
    }

    @Override
    public final Object apply(Object obj) {
        return MakeupCam.finishRelease(cam, (String) obj);
    }
}
