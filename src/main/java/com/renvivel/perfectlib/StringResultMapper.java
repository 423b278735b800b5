/*
 * RxJava function that maps each products.ProductListResponse to ProductMaskHelper.compareWithDb,
 * passing the text captured at construction as the first argument.
 */
package com.renvivel.perfectlib;

public final class StringResultMapper implements io.reactivex.functions.Function {
    public final String text;

    public StringResultMapper(final String text) {
        this.text = text;
    }

    public static io.reactivex.functions.Function create(final String text) {
        return new StringResultMapper(text);
    }

    @Override
    public final Object apply(final Object object) {
        return ProductMaskHelper.compareWithDb(this.text, (products.ProductListResponse)object);
    }
}
