package com.renvivel.perfectlib;

import app.makeup.metadata.AlviRelMetadata;
import io.reactivex.functions.BiConsumer;
import java.util.Map;

/**
 * Stateless two-argument step. Left must be a Map and right a AlviRelMetadata, or the casts
 * throw.
 */
public final class PreloadMapConsumer implements BiConsumer
{
    public static final PreloadMapConsumer INSTANCE = new PreloadMapConsumer();
    public PreloadMapConsumer()
    {
    }

    public static BiConsumer instance()
    {
        return INSTANCE;
    }

    @Override
    public final void accept(final Object left, final Object right)
    {
        ContentPreloader.putLook((Map)left, (AlviRelMetadata)right);
    }
}
