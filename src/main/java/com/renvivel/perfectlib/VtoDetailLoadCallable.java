/*
 * Callable that defers VtoDetail.DetailRequest.toWearingStyles on the DetailRequest captured at
 * construction until call runs, and returns that method's result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class VtoDetailLoadCallable implements Callable {
    public final VtoDetail.DetailRequest detail;

    public VtoDetailLoadCallable(VtoDetail.DetailRequest detail) {
        this.detail = detail;
    }

    public static Callable create(VtoDetail.DetailRequest detail) {
        return new VtoDetailLoadCallable(detail);
    }

    @Override
    public Object call() {
        return VtoDetail.DetailRequest.toWearingStyles(detail);
    }
}
