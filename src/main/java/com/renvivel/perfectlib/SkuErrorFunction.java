/*
 * RxJava error-mapping step that turns a download Throwable into the value returned by
 * SkuHandler.onDownloadSkuSetsError, given the captured list.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class SkuErrorFunction implements io.reactivex.functions.Function {
    public final List list;

    public SkuErrorFunction(List list) {
        this.list = list;
    }

    public static io.reactivex.functions.Function create(List list) {
        return new SkuErrorFunction(list);
    }

    @Override
    public final Object apply(Object error) {
        return SkuHandler.onDownloadSkuSetsError(this.list, (Throwable) error);
    }
}
