/*
 * Stateless Function shared through one instance; it unwraps each Result2 by returning its
 * getValue().
 */
package com.renvivel.perfectlib;

import app.sku2.Result2;
import io.reactivex.functions.Function;

public final class ValueExtractor2 implements Function
{
    public static final ValueExtractor2 INSTANCE = new ValueExtractor2();
    public ValueExtractor2()
    {
    }

    public static Function instance()
    {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object value)
    {
        // If this is used in map, a null from getValue() ends the stream with a
        // NullPointerException, because RxJava 2 does not allow null values.
        return ((Result2)value).getValue();
    }
}
