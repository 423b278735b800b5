package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Callable that defers pattern loading, so the load runs on the thread that invokes call().
 */
public final class VtoPatternCallable2
    implements Callable
{
    public final VtoPattern.PatternMajor pattern;

    public VtoPatternCallable2(VtoPattern.PatternMajor pattern)
    {
        this.pattern = pattern;
    }

    public static Callable create(VtoPattern.PatternMajor pattern)
    {
        return new VtoPatternCallable2(pattern);
    }

    @Override
    public final Object call()
    {
        return VtoPattern.PatternMajor.loadPatterns(this.pattern);
    }
}
