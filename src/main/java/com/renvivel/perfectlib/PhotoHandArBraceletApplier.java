/*
 * Bracelet applier backed by a PhotoHandAr instance: each BraceletApplierBase operation is passed
 * to that instance or to its handEngineCtrl. applyBitmap and getCurrentBitmap return Guava
 * ListenableFutures of Bitmap, while release and clear return nothing and only call PhotoHandAr
 * methods.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class PhotoHandArBraceletApplier extends BraceletApplierBase {

    /**
     * Not final, unlike the other constructor inputs, which are handed to the superclass.
     */
    public PhotoHandAr photoHandAr;

    public PhotoHandArBraceletApplier(String name, io.reactivex.disposables.CompositeDisposable resourceCache, source.ApplySource.Type entry, PhotoHandAr photoHandAr) {
        // The superclass handles the name, the disposables and the apply source type; this class
        // keeps only the PhotoHandAr.
        super(name, resourceCache, entry);
        this.photoHandAr = photoHandAr;
    }

    @Override // com.renvivel.perfectlib.BraceletApplierBase
    public final com.google.common.util.concurrent.ListenableFuture<Bitmap> applyBitmap(app.vto.HandARParameters setting) {
        // The wrist 3D object is loaded from the model path first, then applied with the
        // distance ratio and rigidity.
        return this.photoHandAr.handEngineCtrl.applyWrist(this.photoHandAr.loadWrist3dObject(setting.obbPath, false), setting.objectDistanceRatio, setting.rigidBody);
    }

    @Override // com.renvivel.perfectlib.BraceletApplierBase
    public final void release() {
        this.photoHandAr.assertNotReleased();
    }

    @Override // com.renvivel.perfectlib.BraceletApplierBase
    public final com.google.common.util.concurrent.ListenableFuture<Bitmap> getCurrentBitmap() {
        return this.photoHandAr.handEngineCtrl.clearAllEffects();
    }

    @Override // com.renvivel.perfectlib.BraceletApplierBase
    public final void clear() {
        this.photoHandAr.validateState();
    }
}
