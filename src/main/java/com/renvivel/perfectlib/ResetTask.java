package com.renvivel.perfectlib;

import functions.Action2;

/**
 * Shared stateless action that calls CollectionHelper.logDownloadSkuSetsQueried each time it runs.
 */
public final class ResetTask
    implements Action2
{
    public static final ResetTask INSTANCE = new ResetTask();

    public static Action2 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final void run()
    {
        CollectionHelper.logDownloadSkuSetsQueried();
    }
}
