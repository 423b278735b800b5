package app.idsystem;

import com.google.common.base.Function;
import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;

/**
 * Maps each handle through InternalCache.wrap to build the list passed to cacheManager.submit.
 */
public final class DownloadHandleMapper implements Function {
    public static final DownloadHandleMapper INSTANCE = new DownloadHandleMapper();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object o) {
        return com.renvivel.perfectlib.internal.InternalCache.wrap((DownloadMakeupHandle) o);
    }

}
