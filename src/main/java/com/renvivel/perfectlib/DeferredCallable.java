/*
 * Callable that postpones MakeupCamInternal.clearEffectsFlow until call() runs, binding the
 * session, two flags, the effect list and the hint callback at construction. The work happens on
 * whatever thread invokes call(), not when the instance is built.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

public final class DeferredCallable implements Callable {
    public final MakeupCamInternal session;
    /**
     * Both flags are passed in constructor order, removeOld then keepExisting; since both are
     * boolean, swapping them at a call site still compiles.
     */
    public final boolean removeOld;
    public final boolean keepExisting;
    public final List effects;
    public final VtoApplier.FunStickerActionHintCallback callback;

    public DeferredCallable(final MakeupCamInternal session, final boolean removeOld, final boolean keepExisting, final List effects, final VtoApplier.FunStickerActionHintCallback callback) {
        this.session = session;
        this.removeOld = removeOld;
        this.keepExisting = keepExisting;
        this.effects = effects;
        this.callback = callback;
    }

    public static Callable create(final MakeupCamInternal session, final boolean removeOld, final boolean keepExisting, final List effects, final VtoApplier.FunStickerActionHintCallback callback) {
        return new DeferredCallable(session, removeOld, keepExisting, effects, callback);
    }

    @Override
    public final Object call() {
        // The list is the reference given to the constructor, so edits made to it after
        // construction and before call() are seen by clearEffectsFlow.
        return MakeupCamInternal.clearEffectsFlow(session, removeOld, keepExisting, effects, callback);
    }
}
