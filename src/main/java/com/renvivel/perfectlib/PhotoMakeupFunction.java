package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Maps an image frame to what PhotoMakeup.detectFaceSingle returns for the bound
 * PhotoMakeup instance.
 */
public final class PhotoMakeupFunction implements Function {
    public final PhotoMakeup photoMakeup;

    public PhotoMakeupFunction(PhotoMakeup photoMakeup) {
        this.photoMakeup = photoMakeup;
    }

    public static Function create(PhotoMakeup photoMakeup) {
        return new PhotoMakeupFunction(photoMakeup);
    }

    @Override
    public final Object apply(Object obj) {
        return PhotoMakeup.detectFaceSingle(this.photoMakeup, (app.video.VideoFrames.Frame) obj);
    }
}
