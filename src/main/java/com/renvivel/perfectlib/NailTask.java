/*
 * Callable that runs AbstractNailVtoApplier.applySkusTask for the captured applier, index and
 * list, and returns its result.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

public final class NailTask implements Callable
{
    public final AbstractNailVtoApplier source;
    /**
     * Fixed at creation, so each task keeps its own index even when many tasks are built in a loop
     * and run later.
     */
    public final int index;
    public final List items;

    public NailTask(final AbstractNailVtoApplier source, final int index, final List items)
    {
        this.source = source;
        this.index = index;
        this.items = items;
    }

    public static Callable create(final AbstractNailVtoApplier source, final int index, final List items)
    {
        return new NailTask(source, index, items);
    }

    @Override
    public final Object call()
    {
        return AbstractNailVtoApplier.applySkusTask(source, index, items);
    }
}
