package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import products.ProductListResponse;

/**
 * Maps each ProductListResponse.Product to its product GUID. Other element types fail the cast.
 */
public final class ResultValueFunction implements Function {
    public static final ResultValueFunction INSTANCE = new ResultValueFunction();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return ((ProductListResponse.Product) obj).getProductGuid();
    }
}
