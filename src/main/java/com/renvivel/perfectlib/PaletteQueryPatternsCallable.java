package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Defers VtoPaletteHelper.queryPatterns until call(), so loading runs on the invoking thread rather
 * than at construction.
 */
public final class PaletteQueryPatternsCallable implements Callable {
    public final VtoPalette.VtoPaletteHelper palette;

    public PaletteQueryPatternsCallable(VtoPalette.VtoPaletteHelper vtoPaletteHelper) {
        this.palette = vtoPaletteHelper;
    }

    public static Callable create(VtoPalette.VtoPaletteHelper vtoPaletteHelper) {
        return new PaletteQueryPatternsCallable(vtoPaletteHelper);
    }

    @Override
    public final Object call() {
        return VtoPalette.VtoPaletteHelper.queryPatterns(this.palette);
    }
}
