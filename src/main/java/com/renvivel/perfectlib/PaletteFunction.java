/*
 * RxJava mapper bound to one PaletteProcessor; it passes each SubItemInfo it receives, with that
 * processor, to PaletteProcessor.toPattern and returns the result.
 */
package com.renvivel.perfectlib;

public final class PaletteFunction implements io.reactivex.functions.Function {

    public final VtoPalette.PaletteProcessor palette;

    public PaletteFunction(VtoPalette.PaletteProcessor palette) {
        this.palette = palette;
    }

    public static io.reactivex.functions.Function create(VtoPalette.PaletteProcessor palette) {
        return new PaletteFunction(palette);
    }

    @Override
    public final Object apply(Object info) {
        return VtoPalette.PaletteProcessor.toPattern(palette, (SubItemInfo) info);
    }
}
