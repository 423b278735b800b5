/*
 * Nail try-on applier backed by a HandCam. ensureInitialized asserts that the camera is not
 * released, and renderParameters loads the nail 3D object chosen by the parameters' is_pbr flag,
 * then asks the hand engine to apply it.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.cyberlink.clgpuimage.hand.CLHandARFilter;

public final class HandLookSession extends AbstractNailVtoApplier {
    public HandCam handCam;

    public HandLookSession(String name, io.reactivex.disposables.CompositeDisposable resourceCache, source.ApplySource.Type listener, HandCam cam) {
        super(name, resourceCache, listener);
        this.handCam = cam;
    }

    @Override
    public final void ensureInitialized() {
        this.handCam.assertNotReleased();
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture<Bitmap> renderParameters(CLHandARFilter.HandARParameters parameters) {
        // The 3D object is loaded on every render call, before applyNail is invoked.
        return this.handCam.handEngineCtrl.applyNail(this.handCam.loadNail3dObject(parameters.is_pbr), parameters);
    }
}
