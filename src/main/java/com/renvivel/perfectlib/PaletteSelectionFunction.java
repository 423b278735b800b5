/*
 * Maps each SubItemInfo to the value VtoPaletteHelper.toPattern returns for it and the palette
 * helper captured at creation; one instance serves every item, so all of them share that helper.
 */
package com.renvivel.perfectlib;

public final class PaletteSelectionFunction implements io.reactivex.functions.Function {
    public final VtoPalette.VtoPaletteHelper palette;

    public PaletteSelectionFunction(VtoPalette.VtoPaletteHelper palette) {
        this.palette = palette;
    }

    public static io.reactivex.functions.Function create(VtoPalette.VtoPaletteHelper palette) {
        return new PaletteSelectionFunction(palette);
    }

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return VtoPalette.VtoPaletteHelper.toPattern(palette, (SubItemInfo) p0);
    }
}
