/*
 * Guava AsyncFunction that casts each input to AlviRelMetadata and returns the ListenableFuture
 * built by DownloadMakeupHandle.parseZipInfo; the single shared INSTANCE is handed out by
 * getInstance.
 */
package app.idsystem;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.AsyncFunction;
import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;
import app.makeup.metadata.AlviRelMetadata;

/**
 * Holds no state; turns each metadata item into an ListenableFuture via
 * DownloadMakeupHandle.parseDownloadInfo.
 */
public final class ComponentConverter implements AsyncFunction {
    public static final ComponentConverter INSTANCE = new ComponentConverter();

    public static AsyncFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public final ListenableFuture apply(Object o) {
        // An input that is not an AlviRelMetadata fails here with ClassCastException before any
        // future exists.
        return DownloadMakeupHandle.parseZipInfo((AlviRelMetadata) o);
    }
}
