/*
 * Abstract base for watch try-on appliers. The constructor builds a WatchVtoSession for
 * PerfectEffect.WATCH, and each apply, clear and query method delegates to that session.
 * ApplyCallback arguments go through orNop, so a null becomes the NOP instance, while effect-id
 * and product-id callbacks are passed on as given. Subclasses supply bitmap loading, placeholder
 * creation and release.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import java.util.List;

public abstract class WatchVtoApplierBase extends WatchVtoApplier {

    public final AbstractEffectApplier applier;

    public WatchVtoApplierBase(final String id, final io.reactivex.disposables.CompositeDisposable cache, final source.ApplySource.Type finder) {
        this.applier = new WatchVtoSession(this, id, cache, PerfectEffect.WATCH, finder);
    }

    @Override
    public Cancelable apply(final List<VtoSetting> data, final WatchVtoApplier.ApplyCallback callback) {
        return applier.applyVtoSettings(data, orNop(callback));
    }

    @Override
    public void applyEffectIds(final List<EffectId> ids, final WatchVtoApplier.ApplyCallback callback) {
        applier.applyEffectIds(ids, orNop(callback));
    }

    @Override
    public void clearAllEffects(WatchVtoApplier.ApplyCallback callback) {
        // Clearing is delegated to applyCurrentEffects on the session, not to a separate clear
        // call.
        applier.applyCurrentEffects(orNop(callback));
    }

    @Override
    public void getEffectIds(final WatchVtoApplier.EffectIdCallback callback) {
        // There is no orNop here, so a null callback reaches the session unchanged.
        applier.getEffectIds(callback);
    }

    @Override
    public void getProductIds(final WatchVtoApplier.ProductIdCallback callback) {
        applier.requestProductIds(callback);
    }

    public static WatchVtoApplier.ApplyCallback orNop(final WatchVtoApplier.ApplyCallback callback) {
        return callback != null ? callback : WatchVtoApplier.ApplyCallback.NOP;
    }

    public abstract com.google.common.util.concurrent.ListenableFuture<Bitmap> loadBitmap(app.vto.HandARParameters parameters);

    /**
     * Checked before each request: a photo target must hold its photo. Nothing to check on the camera.
     */
    public void prepare() {
    }

    public abstract com.google.common.util.concurrent.ListenableFuture<Bitmap> createPlaceholder();

    public abstract void release();

    /**
     * Empty by default; a subclass may override it to free its own resources.
     */
    public void onDispose() {
        // No Op. Nothing to do.
    }
}
