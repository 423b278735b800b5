package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import tagdb.TagGroupInfo;

/**
 * Stateless mapper from a TagGroupInfo to its converted form, so one shared instance is enough.
 */
public final class TagConverter implements Function
{
    public static final TagConverter INSTANCE = new TagConverter();

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object input)
    {
        // Input must be a TagGroupInfo; anything else throws ClassCastException here.
        return TagHandler.toTagGroup((TagGroupInfo)input);
    }
}
