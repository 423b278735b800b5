/*
 * Nail try-on applier that delegates each base-class hook to a PhotoHandAr. Setup and readiness
 * checks go to the hand AR object, and rendering loads a nail 3D object picked by the parameters'
 * PBR flag before passing it with the parameters to the hand engine controller.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.google.common.util.concurrent.ListenableFuture;
import com.cyberlink.clgpuimage.hand.CLHandARFilter;
import io.reactivex.disposables.CompositeDisposable;

public final class NailArTask extends AbstractNailVtoApplier {
    /**
     * Not final, so it can be replaced after construction; each hook reads the current value.
     */
    public PhotoHandAr photoHandAr;

    public NailArTask(
            final String effectId,
            final CompositeDisposable resourceCache,
            final source.ApplySource.Type callback,
            final PhotoHandAr postHandAr) {
        super(effectId, resourceCache, callback);
        this.photoHandAr = postHandAr;
    }

    @Override
    public final void ensureInitialized() {
        photoHandAr.assertNotReleased();
    }

    @Override
    public final void checkReady() {
        photoHandAr.validateState();
    }

    @Override
    public final ListenableFuture<Bitmap> renderParameters(
            final CLHandARFilter.HandARParameters parameters) {
        // A nail object is loaded on every render call, chosen by parameters.is_pbr, and
        // applyNail's future is returned as is.
        return photoHandAr.handEngineCtrl.applyNail(this.photoHandAr.loadNail3dObject(parameters.is_pbr), parameters);
    }
}
