/*
 * Stateless mapper shared through one INSTANCE that unwraps a ProductMaskResponse to whatever its
 * getProducts returns.
 */
package com.renvivel.perfectlib;

public final class ResultAccessFunction implements io.reactivex.functions.Function {
    public static final ResultAccessFunction INSTANCE = new ResultAccessFunction();

    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object response) {
        return ((products.ProductMaskResponse) response).getProducts();
    }
}
