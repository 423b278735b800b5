package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class VtoDetailCallable3 implements Callable {
    public final VtoDetail.DetailRequest detail;

    public VtoDetailCallable3(final VtoDetail.DetailRequest detail) {
        this.detail = detail;
    }

    public static Callable create(final VtoDetail.DetailRequest detail) {
        return new VtoDetailCallable3(detail);
    }

    @Override
    public final Object call() {
        return VtoDetail.DetailRequest.queryPatterns(detail);
    }
}
