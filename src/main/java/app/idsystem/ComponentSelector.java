/*
 * Guava AsyncFunction that carries a DownloadMakeupHandle and a boolean flag, and forwards each
 * incoming ItemBundle with both to DownloadMakeupHandle.downloadComponentsIfNeeded, returning the
 * future that call produces.
 */
package app.idsystem;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.AsyncFunction;
import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;
import app.panel.ItemUtils;

public final class ComponentSelector implements AsyncFunction {
    public final DownloadMakeupHandle handle;
    /**
     * Passed unchanged to downloadComponentsIfNeeded, which decides what it does.
     */
    public final boolean enabled;

    public ComponentSelector(DownloadMakeupHandle handle, boolean enabled) {
        this.handle = handle;
        this.enabled = enabled;
    }

    public static AsyncFunction create(DownloadMakeupHandle handle, boolean enabled) {
        return new ComponentSelector(handle, enabled);
    }

    @Override
    public final ListenableFuture apply(Object o) {
        return DownloadMakeupHandle.downloadComponentsIfNeeded(this.handle, this.enabled, (ItemUtils.ItemBundle) o);
    }
}
