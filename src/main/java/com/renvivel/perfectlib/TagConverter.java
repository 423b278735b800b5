package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import tag.TagResponse;

/**
 * Stateless mapper from a TagResponse to its converted form, so one shared instance is enough.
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
        // Input must be a TagResponse; anything else throws ClassCastException here.
        return TagHandler.convertResponse((TagResponse)input);
    }
}
