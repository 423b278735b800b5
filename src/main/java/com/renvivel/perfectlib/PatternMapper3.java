package com.renvivel.perfectlib;

public final class PatternMapper3 implements io.reactivex.functions.Function {
    public static final PatternMapper3 INSTANCE;

    public static io.reactivex.functions.Function instance() {
        return PatternMapper3.INSTANCE;
    }

    /**
     * Input must be a MakeupModels.MakeupData.ColorItem; the result is whatever extractId returns
     * for it.
     */
    @Override
    public final Object apply(final Object object) {
        return VtoPattern.SubPalette.colorOf((app.makeup2.MakeupData.ColorItem) object);
    }

    static {
        INSTANCE = new PatternMapper3();
    }
}
