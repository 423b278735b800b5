package app.idsystem;

import app.async.AsyncResult;
import app.async.FutureFactory;
import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;
import app.panel.ItemUtils;

/**
 * Resolves an ItemResult with DownloadMakeupHandle.resolveResult, passing the handle and enabled
 * flag fixed at creation.
 */
public final class ComponentSelector implements FutureFactory {
    public final DownloadMakeupHandle handle;
    public final boolean enabled;

    public ComponentSelector(DownloadMakeupHandle handle, boolean enabled) {
        this.handle = handle;
        this.enabled = enabled;
    }

    public static FutureFactory create(DownloadMakeupHandle handle, boolean enabled) {
        return new ComponentSelector(handle, enabled);
    }

    @Override
    public final AsyncResult apply(Object o) {
        return DownloadMakeupHandle.resolveResult(this.handle, this.enabled, (ItemUtils.ItemResult) o);
    }
}
