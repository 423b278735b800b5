/*
 * RxJava Function bound to a MultiSkuDownloadHandle; it hands each incoming List to
 * MultiSkuDownloadHandle.createSkuDownload with that handle and returns the result.
 */
package app.idsystem;

import app.idsystem.MakeupDownloadFactory.MultiSkuDownloadHandle;
import io.reactivex.functions.Function;

import java.util.List;

public final class ResultListMapper implements Function {
    public final MultiSkuDownloadHandle handle;

    public ResultListMapper(MultiSkuDownloadHandle handle) {
        this.handle = handle;
    }

    public static Function create(MultiSkuDownloadHandle handle) {
        return new ResultListMapper(handle);
    }

    @Override
    public final Object apply(Object o) {
        return MultiSkuDownloadHandle.createSkuDownload(this.handle, (List) o);
    }
}
