package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class VtoDetailQueryPalettesCallable implements Callable {
    public final VtoDetail.VtoDetailHelper detail;

    public VtoDetailQueryPalettesCallable(VtoDetail.VtoDetailHelper detail) {
        this.detail = detail;
    }

    public static Callable create(VtoDetail.VtoDetailHelper detail) {
        return new VtoDetailQueryPalettesCallable(detail);
    }

    /**
     * Deferred: queryPalettes runs on the thread that calls call(), not when the callable is
     * created.
     */
    @Override
    public final java.lang.Object call() {
        return VtoDetail.VtoDetailHelper.queryPalettes(detail);
    }
}
