/*
 * RxJava error Consumer that binds a List and an ApplyCallback; each Throwable is passed with both
 * to PhotoMakeupInternal.onDownloadAndApplySkusError, so the handler gets the list captured when
 * the subscription was set up.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class VtoApplyErrorConsumer
        implements io.reactivex.functions.Consumer {
    public final List list;
    public final VtoApplier.ApplyCallback callback;

    public VtoApplyErrorConsumer(List list, VtoApplier.ApplyCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(List list, VtoApplier.ApplyCallback callback) {
        return new VtoApplyErrorConsumer(list, callback);
    }

    @Override
    public final void accept(Object throwable) {
        PhotoMakeupInternal.onDownloadAndApplySkusError(list, callback, (Throwable) throwable);
    }
}
