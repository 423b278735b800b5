package com.renvivel.perfectlib;

public final class PatternColorMapper implements io.reactivex.functions.Function {
    public static final PatternColorMapper INSTANCE;

    public static io.reactivex.functions.Function instance() {
        return PatternColorMapper.INSTANCE;
    }

    /**
     * Input must be a app.makeup2.MakeupData.ColorItem; the result is whatever colorOf returns
     * for it.
     */
    @Override
    public final Object apply(final Object object) {
        return VtoPattern.SubPalette.colorOf((app.makeup2.MakeupData.ColorItem) object);
    }

    static {
        INSTANCE = new PatternColorMapper();
    }
}
