/*
 * Single shared Action whose run only calls CollectionHelper.logDownloadSkuSetsQueried. It takes
 * no input and keeps no state, so one INSTANCE serves all callers.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

public final class ResetTask
    implements Action
{
    public static final ResetTask INSTANCE = new ResetTask();

    public static Action getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final void run()
    {
        CollectionHelper.logDownloadSkuSetsQueried();
    }
}
