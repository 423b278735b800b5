/*
 * Stateless shared Function that converts an HttpRequestTask.HttpResponse into whatever
 * NailLookHandler.toLookList returns. Input of any other type throws ClassCastException.
 */
package com.renvivel.perfectlib;

import app.download2.HttpRequestTask;
import io.reactivex.functions.Function;

public final class NailLookResponseMapper
    implements Function
{
    public static final NailLookResponseMapper INSTANCE = new NailLookResponseMapper();

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object input)
    {
        return NailLookHandler.toLookList((HttpRequestTask.HttpResponse)input);
    }
}
