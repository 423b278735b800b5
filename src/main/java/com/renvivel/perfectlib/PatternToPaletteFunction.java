/*
 * Binds one SubPalette so that a stream of pairs can be mapped through the static toPalette, with
 * that palette always passed first.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

/**
 * Turns an android.util.Pair into a palette for the captured pattern through
 * VtoPattern.SubPalette.toPalette.
 */
public final class PatternToPaletteFunction implements io.reactivex.functions.Function {

    public final VtoPattern.SubPalette pattern;

    public PatternToPaletteFunction(VtoPattern.SubPalette pattern) {
        this.pattern = pattern;
    }

    /**
     * Each call builds a new function, and the SubPalette is held by reference, not copied.
     */
    public static io.reactivex.functions.Function create(VtoPattern.SubPalette pattern) {
        return new PatternToPaletteFunction(pattern);
    }

    @Override
    public final Object apply(Object pair) {
        // Input that is not a Pair raises ClassCastException.
        return VtoPattern.SubPalette.toPalette(pattern, (Pair) pair);
    }
}
