/*
 * Lets an RxJava chain hand each emitted list to PhotoMakeupInternal.applyMappedVtoSettings while
 * the renderer, index and config stay fixed from creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Applies the stored effect config at the stored index to the incoming list through PhotoMakeupInternal.
 */
public final class EffectConfigApplyMappedFunction
    implements Function
{
    public final PhotoMakeupInternal renderer;
    public final int index;
    public final EffectConfig config;

    public EffectConfigApplyMappedFunction(PhotoMakeupInternal renderer, int index, EffectConfig config)
    {
        this.renderer = renderer;
        this.index = index;
        this.config = config;
    }

    public static Function create(PhotoMakeupInternal renderer, int index, EffectConfig config)
    {
        return new EffectConfigApplyMappedFunction(renderer, index, config);
    }

    /**
     * The input must be a List, or the cast throws ClassCastException; it goes last, after the
     * captured renderer, index and config.
     */
    @Override
    public final Object apply(Object input)
    {
        return PhotoMakeupInternal.applyMappedVtoSettings(this.renderer, this.index, this.config, (List)input);
    }
}
