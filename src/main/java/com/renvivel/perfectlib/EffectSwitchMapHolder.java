/*
 * Builds two int tables indexed by enum ordinal that map ContourSide constants to case numbers 1
 * to 3 and MakeupType constants to 1 and 2. Slots left at 0 mean no listed case.
 */
package com.renvivel.perfectlib;

// Ordinal lookup tables used by switch statements over the effect mode enums.
public abstract class EffectSwitchMapHolder {
    public static final int[] $SwitchMap$EffectModes$ContourMode = new int[beauty.ContourSide.values().length];
    public static final int[] $SwitchMap$EffectModes$BeautyMode;

    static {
        // Each assignment has its own try, so a constant that is missing from the enum at run time
        // (NoSuchFieldError) only leaves its slot at 0 and does not fail class initialization.
        try {
            $SwitchMap$EffectModes$ContourMode[beauty.ContourSide.HIGHLIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$EffectModes$ContourMode[beauty.ContourSide.CONTOUR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$EffectModes$ContourMode[beauty.ContourSide.HIGHLIGHT_CONTOUR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Sized from MakeupType.values(), so every ordinal of that enum has a slot; for example,
        // the slot at TEETH_WHITENER's ordinal holds 2.
        $SwitchMap$EffectModes$BeautyMode = new int[beauty.MakeupType.values().length];
        try {
            $SwitchMap$EffectModes$BeautyMode[beauty.MakeupType.SKIN_SMOOTHER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$EffectModes$BeautyMode[beauty.MakeupType.TEETH_WHITENER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
