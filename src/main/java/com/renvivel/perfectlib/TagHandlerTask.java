/*
 * Action that calls TagHandler.clearCompletableCache on the captured handler when it runs, so it
 * can serve as a completion step.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

public final class TagHandlerTask implements Action
{
    public final TagHandler handler;

    public TagHandlerTask(final TagHandler handler)
    {
        this.handler = handler;
    }

    public static Action create(final TagHandler handler)
    {
        return new TagHandlerTask(handler);
    }

    @Override
    public final void run()
    {
        // This run() declares no checked exceptions, so only unchecked ones from the call reach
        // the caller.
        TagHandler.clearCompletableCache(handler);
    }
}
