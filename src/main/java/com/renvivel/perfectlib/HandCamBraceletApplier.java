package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class HandCamBraceletApplier extends BraceletApplierBase {
    public HandCam handCam;

    public HandCamBraceletApplier(String str, io.reactivex.disposables.CompositeDisposable resourceCache, source.ApplySource.Type listener, HandCam handCam) {
        super(str, resourceCache, listener);
        this.handCam = handCam;
    }

    @Override
    public final void release() {
        // This does not release handCam. It only checks its state, so the HandCam stays with
        // whoever created it.
        this.handCam.assertNotReleased();
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture<Bitmap> createPreview(Wrist.WristParams wristParams) {
        // The wrist model is loaded with false, then applied at the requested target size.
        return this.handCam.handEngineCtrl.applyWrist(this.handCam.loadWrist3dObject(wristParams.wristModel, false), wristParams.targetWidth, wristParams.targetHeight);
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture<Bitmap> createThumbnail() {
        // The thumbnail is whatever clearAllEffects yields; wristParams plays no part in it.
        return this.handCam.handEngineCtrl.clearAllEffects();
    }
}
