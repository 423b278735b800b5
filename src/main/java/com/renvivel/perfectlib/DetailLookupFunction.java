/*
 * An RxJava Function that turns each emitted String into the result of
 * VtoDetail.DetailRequest.lookupDetail for the request bound at construction; non-String input
 * fails the cast with ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class DetailLookupFunction implements Function {
    public final VtoDetail.DetailRequest request;

    public DetailLookupFunction(VtoDetail.DetailRequest detailRequest) {
        this.request = detailRequest;
    }

    public static Function create(VtoDetail.DetailRequest detailRequest) {
        return new DetailLookupFunction(detailRequest);
    }

    @Override
    public final Object apply(Object obj) {
        return VtoDetail.DetailRequest.lookupDetail(this.request, (String) obj);
    }
}
