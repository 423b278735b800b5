/*
 * Bracelet try-on applier whose overridden apply, clear-all, effect-id and product-id calls each
 * delegate to one BraceletVtoSession built in the constructor, while subclasses supply bitmap
 * rendering, the current bitmap and release. Callbacks for the three apply-style calls go through
 * nonNullCallback first, so the session is never handed null there.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import java.util.List;

public abstract class BraceletApplierBase extends BraceletVtoApplier {
    public final AbstractEffectApplier renderer;

    public BraceletApplierBase(String logTag, io.reactivex.disposables.CompositeDisposable resourceCache, source.ApplySource.Type options) {
        // The session gets this applier as its owner, along with the log tag, the disposable
        // container, the BRACELET effect and the options.
        this.renderer = new BraceletVtoSession(this, logTag, resourceCache, PerfectEffect.BRACELET, options);
    }

    public abstract com.google.common.util.concurrent.ListenableFuture<Bitmap> applyBitmap(app.vto.HandARParameters parameter);

    public abstract void release();

    public abstract com.google.common.util.concurrent.ListenableFuture<Bitmap> getCurrentBitmap();

    /**
     * Checked before each request: a photo target must hold its photo. Nothing to check on the camera.
     */
    public void clear() {
    }

    public void onInitialized() {
    }

    @Override
    public Cancelable apply(List<VtoSetting> list, ApplyCallback applyCallback) {
        return this.renderer.applyVtoSettings(list, nonNullCallback(applyCallback));
    }

    @Override
    public void clearAllEffects(ApplyCallback applyCallback) {
        // Clearing is done by asking the session to apply its current effects through
        // applyCurrentEffects, not by a separate clear call.
        this.renderer.applyCurrentEffects(nonNullCallback(applyCallback));
    }

    @Override
    public void applyEffectIds(List<EffectId> list, ApplyCallback applyCallback) {
        this.renderer.applyEffectIds(list, nonNullCallback(applyCallback));
    }

    public static ApplyCallback nonNullCallback(ApplyCallback applyCallback) {
        return applyCallback != null ? applyCallback : ApplyCallback.NOP;
    }

    @Override
    public void getProductIds(ProductIdCallback productIdCallback) {
        // Product and effect id queries pass their callbacks through unchanged, with no NOP
        // substitute.
        this.renderer.requestProductIds(productIdCallback);
    }

    @Override
    public void getEffectIds(EffectIdCallback effectIdCallback) {
        this.renderer.getEffectIds(effectIdCallback);
    }
}
