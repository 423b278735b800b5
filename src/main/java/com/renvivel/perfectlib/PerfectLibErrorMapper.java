package com.renvivel.perfectlib;

/**
 * Stateless error mapper that turns a nail look clear failure into the value
 * PerfectLib.handleNailLookClearError returns.
 */
public final class PerfectLibErrorMapper
        implements StreamFunctions.Function {
    public static final PerfectLibErrorMapper INSTANCE = new PerfectLibErrorMapper();
    
    public static StreamFunctions.Function instance() {
        return INSTANCE;
    }
    
    /**
     * Non-Throwable input fails the cast.
     */
    @Override
    public final Object apply(Object throwable) {
        return PerfectLib.handleNailLookClearError((Throwable) throwable);
    }
}
