/*
 * RxJava Action that runs SkuHandler.runSkuHandlerTask on the captured handler and cache, so it
 * can serve as a completion action or as the body of a Completable.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import io.reactivex.functions.Action;

public final class SkuHandlerTask implements Action
{
    public final SkuHandler handler;
    public final InternalCache session;

    public SkuHandlerTask(final SkuHandler handler, final InternalCache session)
    {
        this.handler = handler;
        this.session = session;
    }

    public static Action create(final SkuHandler handler, final InternalCache session)
    {
        return new SkuHandlerTask(handler, session);
    }

    @Override
    public final void run()
    {
        // This run() declares no checked exceptions, so only unchecked ones from the call reach
        // the caller.
        SkuHandler.runSkuHandlerTask(handler, session);
    }
}
