/*
 * RxJava consumer that, on any emitted value, reports success through
 * DownloadMakeupHandle.onDownloadSucceeded. It passes the SettableFuture and item bundle it was
 * created with, and ignores the emitted value itself.
 */
package app.idsystem;

import io.reactivex.functions.Consumer;
import com.google.common.util.concurrent.SettableFuture;
import app.panel.ItemUtils;

public final class StateUpdater
    implements Consumer<Object>
{
    public StateUpdater(final SettableFuture task, final ItemUtils.ItemBundle state)
    {
        this.task = task;
        this.state = state;
    }
    @Override
    public void accept(Object ignored)
    {
        MakeupDownloadFactory.DownloadMakeupHandle.onDownloadSucceeded(task, state);
    }

    public final SettableFuture task;
    public final ItemUtils.ItemBundle state;

    public static Consumer<Object> create(SettableFuture task, ItemUtils.ItemBundle state)
    {
        return new StateUpdater(task, state);
    }
}
