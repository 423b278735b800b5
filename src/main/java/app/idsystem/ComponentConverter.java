package app.idsystem;

import app.async.AsyncResult;
import app.async.FutureFactory;
import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;
import app.makeup.metadata.AlviRelMetadata;

/**
 * Holds no state; turns each metadata item into an AsyncResult via
 * DownloadMakeupHandle.parseDownloadInfo.
 */
public final class ComponentConverter implements FutureFactory {
    public static final ComponentConverter INSTANCE = new ComponentConverter();

    public static FutureFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final AsyncResult apply(Object o) {
        return DownloadMakeupHandle.parseDownloadInfo((AlviRelMetadata) o);
    }
}
