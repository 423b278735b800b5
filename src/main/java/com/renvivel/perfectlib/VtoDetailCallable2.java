package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class VtoDetailCallable2 implements Callable {
    public final VtoDetail.VtoDetailHelper detail;

    public VtoDetailCallable2(VtoDetail.VtoDetailHelper detail) {
        this.detail = detail;
    }

    public static Callable create(VtoDetail.VtoDetailHelper detail) {
        return new VtoDetailCallable2(detail);
    }

    /**
     * Deferred: buildDetail runs on the thread that calls call(), not when the callable is
     * created.
     */
    @Override
    public final java.lang.Object call() {
        return VtoDetail.VtoDetailHelper.queryPalettes(detail);
    }
}
