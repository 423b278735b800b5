/*
 * Runnable that holds off one call to CacheCleaner.deleteRecords until it runs. It keeps the force
 * flag and the collection given at creation, so the deletion happens on whichever thread executes
 * it.
 */
package com.renvivel.perfectlib;

import java.util.Collection;

public final class CacheCleanDeleteRecordsTask implements Runnable
{
    public final boolean force;
    /**
     * Held by reference, so changes made to the collection before run() are seen by the deletion.
     */
    public final Collection items;

    public CacheCleanDeleteRecordsTask(final boolean force, final Collection items)
    {
        this.force = force;
        this.items = items;
    }

    public static Runnable create(final boolean force, final Collection items)
    {
        return new CacheCleanDeleteRecordsTask(force, items);
    }

    @Override
    public final void run()
    {
        CacheCleaner.deleteRecords(force, items);
    }
}
