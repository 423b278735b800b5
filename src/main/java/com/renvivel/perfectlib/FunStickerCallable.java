/*
 * Defers buildDualListFlow until call() runs, then passes it the eight values stored at
 * construction in the order they were given. The two lists are held by reference and not copied
 * here, so any change made to them before call() runs is what buildDualListFlow receives.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

public final class FunStickerCallable implements Callable {
    public final MakeupCamInternal helper;
    public final int index;
    public final boolean enabled;
    /**
     * list goes before list1 in the call, so swapping them at construction swaps the slots they
     * fill in buildDualListFlow.
     */
    public final List list;
    public final List list1;
    public final int width;
    public final int height;
    public final VtoApplier.FunStickerActionHintCallback callback;

    public FunStickerCallable(MakeupCamInternal helper, int index, boolean enabled, List list, List list1, int width, int height, VtoApplier.FunStickerActionHintCallback callback) {
        this.helper = helper;
        this.index = index;
        this.enabled = enabled;
        this.list = list;
        this.list1 = list1;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    public static Callable create(MakeupCamInternal helper, int index, boolean enabled, List list, List list1, int width, int height, VtoApplier.FunStickerActionHintCallback callback) {
        return new FunStickerCallable(helper, index, enabled, list, list1, width, height, callback);
    }

    @Override
    public Object call() {
        return MakeupCamInternal.buildDualListFlow(helper, index, enabled, list, list1, width, height, callback);
    }
}
