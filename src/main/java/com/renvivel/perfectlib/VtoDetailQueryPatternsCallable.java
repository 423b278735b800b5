/*
 * Defers VtoDetail.DetailRequest.queryPatterns for the request captured at creation until call().
 * The query then runs on whichever thread calls it, and its result is returned unchanged.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class VtoDetailQueryPatternsCallable implements Callable {
    public final VtoDetail.DetailRequest detail;

    public VtoDetailQueryPatternsCallable(final VtoDetail.DetailRequest detail) {
        this.detail = detail;
    }

    public static Callable create(final VtoDetail.DetailRequest detail) {
        return new VtoDetailQueryPatternsCallable(detail);
    }

    @Override
    public final Object call() {
        return VtoDetail.DetailRequest.queryPatterns(detail);
    }
}
