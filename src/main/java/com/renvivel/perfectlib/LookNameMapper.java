/*
 * Stateless shared Function that casts each input to String and returns LookHandler.queryMetadata
 * for it. Non-String input throws ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class LookNameMapper
    implements Function
{
    public static final LookNameMapper INSTANCE = new LookNameMapper();

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object input)
    {
        return com.renvivel.perfectlib.LookHandler.queryMetadata((String)input);
    }
}
