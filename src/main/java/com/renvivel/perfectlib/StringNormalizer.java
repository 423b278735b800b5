/*
 * Stateless Function shared through one instance; it maps each String to the result of
 * ProductMaskHelper.syncServerProductList.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class StringNormalizer implements Function
{
    public static final StringNormalizer INSTANCE = new StringNormalizer();
    public StringNormalizer()
    {
    }

    public static Function instance()
    {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object value)
    {
        // A value that is not a String throws ClassCastException.
        return ProductMaskHelper.syncServerProductList((String)value);
    }
}
