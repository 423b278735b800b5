/*
 * Function that applies each emitted LookCollection through PhotoMakeupInternal.applyLook, adding
 * the processor, index and name captured at creation.
 */
package com.renvivel.perfectlib;

import app.makeup2.MakeupData;
import io.reactivex.functions.Function;

public final class ProcessFrameFunction implements Function
{
    public final PhotoMakeupInternal processor;
    /**
     * The index and the name are fixed for each instance; if either must change, build a new
     * function.
     */
    public final int index;
    public final String name;

    public ProcessFrameFunction(final PhotoMakeupInternal processor, final int index, final String name)
    {
        this.processor = processor;
        this.index = index;
        this.name = name;
    }

    public static Function create(final PhotoMakeupInternal processor, final int index, final String name)
    {
        return new ProcessFrameFunction(processor, index, name);
    }

    @Override
    public final Object apply(final Object value)
    {
        // A value that is not a LookCollection throws ClassCastException before applyLook runs.
        return PhotoMakeupInternal.applyLook(processor, index, name, (app.makeup2.MakeupData.LookCollection)value);
    }
}
