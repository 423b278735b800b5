/*
 * Wrist-specific WatchVtoApplierBase that routes each base hook to one PhotoHandAr. prepare and
 * release run its state checks, loadBitmap loads and applies a wrist model, and createPlaceholder
 * clears all effects.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class WristRenderer
        extends WatchVtoApplierBase {
    public PhotoHandAr handAr;

    public WristRenderer(String pattern, io.reactivex.disposables.CompositeDisposable resourceCache, source.ApplySource.Type combineMode, PhotoHandAr handAr) {
        super(pattern, resourceCache, combineMode);
        this.handAr = handAr;
    }

    /**
     * Loads the wrist 3D model from the parameters' model path, then applies it with their
     * distance ratio and rigidity.
     */
    @Override
    public final com.google.common.util.concurrent.ListenableFuture<Bitmap> loadBitmap(app.vto.HandARParameters request) {
        // The model is loaded on the calling thread, as an argument, before applyWrist starts;
        // only the apply step is returned as a future.
        return handAr.handEngineCtrl.applyWrist(handAr.loadWrist3dObject(request.obbPath, true), request.objectDistanceRatio, request.rigidBody);
    }

    @Override
    public final void release() {
        handAr.assertNotReleased();
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture<Bitmap> createPlaceholder() {
        // The placeholder is the engine's future after clearing all effects, not a blank Bitmap
        // made here.
        return handAr.handEngineCtrl.clearAllEffects();
    }

    @Override
    public final void prepare() {
        handAr.validateState();
    }
}
