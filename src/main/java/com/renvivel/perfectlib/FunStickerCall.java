/*
 * Callable that packs every argument of PhotoMakeupInternal.applyEffectIdLists (an owner, an
 * index, an enabled flag, two lists and a hint callback) so the call can run later, for example
 * through RxJava's fromCallable, and returns that method's result.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

public final class FunStickerCall implements Callable {

    public final PhotoMakeupInternal owner;

    public final int index;

    public final boolean enabled;

    /**
     * Both lists are kept by reference, so changes made to them before call runs are seen by
     * applyEffectIdLists.
     */
    public final List items;

    public final List hints;

    public final VtoApplier.FunStickerActionHintCallback callback;

    public FunStickerCall(PhotoMakeupInternal owner, int index, boolean enabled, List items, List hints, VtoApplier.FunStickerActionHintCallback callback) {
        this.owner = owner;
        this.index = index;
        this.enabled = enabled;
        this.items = items;
        this.hints = hints;
        this.callback = callback;
    }

    public static Callable create(PhotoMakeupInternal owner, int index, boolean enabled, List items, List hints, VtoApplier.FunStickerActionHintCallback callback) {
        return new FunStickerCall(owner, index, enabled, items, hints, callback);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.applyEffectIdLists(owner, index, enabled, items, hints, callback);
    }
}
