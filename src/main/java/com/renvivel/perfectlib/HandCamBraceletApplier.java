/*
 * BraceletApplierBase that drives a HandCam. applyBitmap loads a wrist 3D object from the
 * parameters and applies it through the cam's engine controller. getCurrentBitmap asks that
 * controller to clear all effects, and release checks the cam through assertNotReleased.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class HandCamBraceletApplier extends BraceletApplierBase {
    /**
     * Public and not final; every method reads it at call time, so replacing it redirects all
     * later calls to the new cam.
     */
    public HandCam handCam;

    public HandCamBraceletApplier(String logTag, io.reactivex.disposables.CompositeDisposable resourceCache, source.ApplySource.Type listener, HandCam handCam) {
        super(logTag, resourceCache, listener);
        this.handCam = handCam;
    }

    @Override
    public final void release() {
        this.handCam.assertNotReleased();
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture<Bitmap> applyBitmap(app.vto.HandARParameters wristParams) {
        // The wrist model is loaded with false (a bracelet), then applied with the distance ratio and rigidity.
        return this.handCam.handEngineCtrl.applyWrist(this.handCam.loadWrist3dObject(wristParams.obbPath, false), wristParams.objectDistanceRatio, wristParams.rigidBody);
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture<Bitmap> getCurrentBitmap() {
        return this.handCam.handEngineCtrl.clearAllEffects();
    }
}
