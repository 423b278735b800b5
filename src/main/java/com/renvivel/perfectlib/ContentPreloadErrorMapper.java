/*
 * Stateless shared Function that turns a Throwable into whatever ContentPreloader.onLookFailure
 * returns, so an error can be mapped to a value in a stream.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class ContentPreloadErrorMapper
    implements Function
{
    public static final ContentPreloadErrorMapper INSTANCE = new ContentPreloadErrorMapper();

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object input)
    {
        return ContentPreloader.onLookFailure((Throwable)input);
    }
}
