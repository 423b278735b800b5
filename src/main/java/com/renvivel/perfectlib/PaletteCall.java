package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Callable that runs EffectSession.accept for the captured owner, index and items. The list is
 * stored as given and is not copied.
 */
public final class PaletteCall implements Callable {

    public final EffectSession owner;

    public final int index;

    public final List items;

    public PaletteCall(EffectSession owner, int index, List items) {
        this.owner = owner;
        this.index = index;
        this.items = items;
    }

    public static Callable create(EffectSession owner, int index, List items) {
        return new PaletteCall(owner, index, items);
    }

    @Override
    public final Object call() {
        return EffectSession.accept(owner, index, items);
    }
}
