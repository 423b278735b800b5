/*
 * RxJava Function that casts each item to app.palette.MakeupPattern and maps it, with the
 * PatternMajor captured at construction, through VtoPattern.PatternMajor.toPalette.
 */
package com.renvivel.perfectlib;

public final class VtoPatternMapper implements io.reactivex.functions.Function {
    public final VtoPattern.PatternMajor pattern;

    public VtoPatternMapper(VtoPattern.PatternMajor pattern) {
        this.pattern = pattern;
    }

    public static io.reactivex.functions.Function create(VtoPattern.PatternMajor pattern) {
        return new VtoPatternMapper(pattern);
    }

    @Override
    public Object apply(Object item) {
        // An item of any other type throws ClassCastException.
        return VtoPattern.PatternMajor.toPalette(pattern, (app.palette.MakeupPattern) item);
    }
}
