/*
 * A base for ring try-on appliers that delegates each apply, clear and query operation to a
 * RingEffectRenderer created in the constructor for PerfectEffect.RING. The three apply-style
 * methods replace a null callback with ApplyCallback.NOP before calling the renderer, while the
 * query callbacks are passed on as given. Subclasses supply bitmap rendering and teardown.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import java.util.List;

public abstract class RingVtoApplierBase extends RingVtoApplier {
    public final AbstractEffectApplier core;

    public RingVtoApplierBase(String apiKey, io.reactivex.disposables.CompositeDisposable resourceCache, source.ApplySource.Type log) {
        this.core = new RingEffectRenderer(this, apiKey, resourceCache, PerfectEffect.RING, log);
    }

    /**
     * An empty hook that does nothing by default; subclasses may override it.
     */
    public void onReset() {
    }

    @Override
    public Cancelable apply(List<VtoSetting> list, ApplyCallback callback) {
        return core.applyVtoSettings(list, orNop(callback));
    }

    @Override
    public void applyEffectIds(List<EffectId> effectIds, ApplyCallback callback) {
        core.applyEffectIds(effectIds, orNop(callback));
    }

    @Override
    public void clearAllEffects(ApplyCallback callback) {
        core.applyCurrentEffects(orNop(callback));
    }

    @Override
    public void getEffectIds(EffectIdCallback callback) {
        core.getEffectIds(callback);
    }

    @Override
    public void getProductIds(ProductIdCallback callback) {
        core.requestProductIds(callback);
    }

    public abstract com.google.common.util.concurrent.ListenableFuture<Bitmap> renderBitmap(app.vto.HandARParameters parameters);

    public abstract com.google.common.util.concurrent.ListenableFuture<Bitmap> getBitmap();

    public abstract void destroy();

    /**
     * Returns the callback unchanged when it is non-null, and ApplyCallback.NOP when it is null.
     */
    public static ApplyCallback orNop(ApplyCallback callback) {
        if (callback != null) {
            return callback;
        }
        return ApplyCallback.NOP;
    }
}
