/*
 * Stateless shared Function that casts each input to String and returns
 * CollectionHelper.parseIntValue of it. Any non-String input throws ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class StringConverter
    implements Function
{
    public static final StringConverter INSTANCE = new StringConverter();

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object input)
    {
        return CollectionHelper.parseIntValue((String)input);
    }
}
