/*
 * Guava Function that ignores its input and returns DownloadMakeupHandle.createResult for the
 * handle and item bundle captured at construction. Whatever value completes the previous step is
 * therefore replaced by the built result.
 */
package app.idsystem;

import androidx.annotation.NonNull;

import app.panel.ItemUtils;
import com.google.common.base.Function;

public final class StateMapper
    implements Function<Object, Object>
{
    public StateMapper(final MakeupDownloadFactory.DownloadMakeupHandle owner, final ItemUtils.ItemBundle state)
    {
        this.owner = owner;
        this.state = state;
    }
    @Override
    public Object apply(Object json)
    {
        // json is never read; the result depends only on owner and state.
        return MakeupDownloadFactory.DownloadMakeupHandle.createResult(owner, state);
    }

    @NonNull
    public final MakeupDownloadFactory.DownloadMakeupHandle owner;
    public final ItemUtils.ItemBundle state;

    public static Function<Object, Object> create(final MakeupDownloadFactory.DownloadMakeupHandle handle, final ItemUtils.ItemBundle state1)
    {
        return new StateMapper(handle, state1);
    }
}
