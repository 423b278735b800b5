/*
 * Defers VtoPattern.SubPalette.loadPatterns until call() runs, passing the sub-palette, boolean
 * flag and Map captured at construction, so the load can be submitted to an executor or wrapped in
 * a reactive source.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;

public final class PatternCallable implements Callable {
    public final VtoPattern.SubPalette subPalette;
    public final boolean flag;
    public final Map map;

    public PatternCallable(VtoPattern.SubPalette subPalette, boolean z, Map map) {
        this.subPalette = subPalette;
        this.flag = z;
        // The Map reference is stored as given, so changes made to it before call() runs are
        // visible to loadPatterns.
        this.map = map;
    }

    public static Callable create(VtoPattern.SubPalette subPalette, boolean z, Map map) {
        return new PatternCallable(subPalette, z, map);
    }

    @Override
    public final Object call() {
        return VtoPattern.SubPalette.loadPatterns(this.subPalette, this.flag, this.map);
    }
}
