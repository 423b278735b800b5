/*
 * Defers VtoPattern.PatternMajor.loadPatterns for a stored PatternMajor until call() runs, and
 * returns its result. Each call repeats the load with the same pattern.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class VtoPatternLoadCallable
    implements Callable
{
    public final VtoPattern.PatternMajor pattern;

    public VtoPatternLoadCallable(VtoPattern.PatternMajor pattern)
    {
        this.pattern = pattern;
    }

    public static Callable create(VtoPattern.PatternMajor pattern)
    {
        return new VtoPatternLoadCallable(pattern);
    }

    @Override
    public final Object call()
    {
        return VtoPattern.PatternMajor.loadPatterns(this.pattern);
    }
}
