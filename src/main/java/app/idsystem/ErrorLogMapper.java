/*
 * RxJava Function that maps a Throwable, together with the GUID it was built with, to whatever
 * DownloadMakeupHandle.onSkuFailed returns for them.
 */
package app.idsystem;

import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;
import io.reactivex.functions.Function;

public final class ErrorLogMapper implements Function {
    public final String guid;

    public ErrorLogMapper(String guid) {
        this.guid = guid;
    }

    public static Function create(String guid) {
        return new ErrorLogMapper(guid);
    }

    @Override
    public final Object apply(Object o) {
        return DownloadMakeupHandle.onSkuFailed(this.guid, (Throwable) o);
    }
}
