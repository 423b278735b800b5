/*
 * Ring applier that routes its work through a HandCam: renderBitmap loads a 3D ring object and has
 * the hand engine controller apply it, getBitmap has that controller clear all effects, and
 * destroy only checks that the camera is not released.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.disposables.CompositeDisposable;
import com.google.common.util.concurrent.ListenableFuture;

public final class RingHandEffect extends RingVtoApplierBase {
    /**
     * The field is not final, so the camera can be replaced after construction.
     */
    public HandCam cam;

    public RingHandEffect(String s, CompositeDisposable resourceCache, source.ApplySource.Type options, HandCam cam) {
        super(s, resourceCache, options);
        this.cam = cam;
    }

    @Override
    public final ListenableFuture<Bitmap> renderBitmap(app.vto.HandARParameters request) {
        // Loads the ring's 3D object from its model path, then places it at the back and palm
        // distance ratios.
        return this.cam.handEngineCtrl.applyRing(this.cam.loadRing3dObject(request.obbPath), request.objectDistanceRatioBack, request.objectDistanceRatioPalm);
    }

    @Override
    public final void destroy() {
        this.cam.assertNotReleased();
    }

    @Override
    public final ListenableFuture<Bitmap> getBitmap() {
        // The controller's future is returned directly; callers wait on or listen to it for the
        // Bitmap.
        return this.cam.handEngineCtrl.clearAllEffects();
    }
}
