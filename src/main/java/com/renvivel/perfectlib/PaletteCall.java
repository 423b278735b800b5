package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Callable that runs AbstractEffectApplier.accept for the captured owner, index and items. The list is
 * stored as given and is not copied.
 */
public final class PaletteCall implements Callable {

    public final AbstractEffectApplier owner;

    public final int index;

    public final List items;

    public PaletteCall(AbstractEffectApplier owner, int index, List items) {
        this.owner = owner;
        this.index = index;
        this.items = items;
    }

    public static Callable create(AbstractEffectApplier owner, int index, List items) {
        return new PaletteCall(owner, index, items);
    }

    @Override
    public final Object call() {
        return AbstractEffectApplier.runApplyCopiedSettings(owner, index, items);
    }
}
