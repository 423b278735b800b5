package com.renvivel.perfectlib;

import android.graphics.Bitmap;

/**
 * Bracelet applier for photo hand AR; every operation is delegated to the PhotoHandAr held here.
 */
public final class PhotoHandArBraceletApplier extends BraceletApplierBase {

    public PhotoHandAr photoHandAr;

    public PhotoHandArBraceletApplier(String name, io.reactivex.disposables.CompositeDisposable resourceCache, source.ApplySource.Type entry, PhotoHandAr photoHandAr) {
        super(name, resourceCache, entry);
        this.photoHandAr = photoHandAr;
    }

    @Override // com.renvivel.perfectlib.BraceletApplierBase
    public final com.google.common.util.concurrent.ListenableFuture<Bitmap> applyWristEffect(WristData.WristSetting setting) {
        // The wrist 3D object is loaded from setting.modelPath first, then applied with the
        // setting's transform and options.
        return this.photoHandAr.handEngineCtrl.applyWrist(this.photoHandAr.loadWrist3dObject(setting.modelPath, false), setting.transform, setting.options);
    }

    @Override // com.renvivel.perfectlib.BraceletApplierBase
    public final void ensureNotReleased() {
        this.photoHandAr.assertNotReleased();
    }

    @Override // com.renvivel.perfectlib.BraceletApplierBase
    public final com.google.common.util.concurrent.ListenableFuture<Bitmap> clearEffects() {
        return this.photoHandAr.handEngineCtrl.clearAllEffects();
    }

    @Override // com.renvivel.perfectlib.BraceletApplierBase
    public final void ensureValidState() {
        this.photoHandAr.validateState();
    }
}
