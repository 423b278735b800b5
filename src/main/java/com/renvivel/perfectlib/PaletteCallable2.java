package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Defers VtoPaletteHelper.loadPalette until call(), so loading runs on the invoking thread rather
 * than at construction.
 */
public final class PaletteCallable2 implements Callable {
    public final VtoPalette.VtoPaletteHelper palette;

    public PaletteCallable2(VtoPalette.VtoPaletteHelper vtoPaletteHelper) {
        this.palette = vtoPaletteHelper;
    }

    public static Callable create(VtoPalette.VtoPaletteHelper vtoPaletteHelper) {
        return new PaletteCallable2(vtoPaletteHelper);
    }

    @Override
    public final Object call() {
        return VtoPalette.VtoPaletteHelper.queryPatterns(this.palette);
    }
}
