package com.renvivel.perfectlib;

public final class PerfectErrorMapper implements iu.e_2 {
    public static final PerfectErrorMapper INSTANCE = new PerfectErrorMapper();

    public static iu.e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        return PerfectLib.handleFlurryStopError((Throwable) t);
    }
}
