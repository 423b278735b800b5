/*
 * Guava Function that binds a DownloadMakeupHandle and passes each Throwable with it to
 * DownloadMakeupHandle.cleanupAndRethrow, returning that call's result.
 */
package app.idsystem;

import com.google.common.base.Function;
import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;

public final class ErrorMapper implements Function {
    public final DownloadMakeupHandle downloadMakeupHandle;

    public ErrorMapper(DownloadMakeupHandle downloadMakeupHandle) {
        this.downloadMakeupHandle = downloadMakeupHandle;
    }

    public static Function create(DownloadMakeupHandle downloadMakeupHandle) {
        return new ErrorMapper(downloadMakeupHandle);
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a Throwable; any other type fails with ClassCastException before the
        // handle is used.
        return DownloadMakeupHandle.cleanupAndRethrow(this.downloadMakeupHandle, (Throwable) obj);
    }
}
