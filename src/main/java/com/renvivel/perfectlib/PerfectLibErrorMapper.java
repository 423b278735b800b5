/*
 * Stateless RxJava Function that casts its input to Throwable and returns whatever
 * PerfectLib.handleNailLookClearError yields for it; shared through INSTANCE.
 */
package com.renvivel.perfectlib;

public final class PerfectLibErrorMapper
        implements io.reactivex.functions.Function {
    public static final PerfectLibErrorMapper INSTANCE = new PerfectLibErrorMapper();
    
    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }
    
    @Override
    public final Object apply(Object throwable) {
        return PerfectLib.handleNailLookClearError((Throwable) throwable);
    }
}
