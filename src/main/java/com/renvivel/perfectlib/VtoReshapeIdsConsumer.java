/*
 * RxJava success Consumer that holds one ReshapeEffectIdCallback; each emitted List goes with that
 * callback to PhotoMakeupInternal.onGetReshapeEffectIdsSuccess.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class VtoReshapeIdsConsumer
        implements io.reactivex.functions.Consumer {
    public final VtoApplier.ReshapeEffectIdCallback callback;

    public VtoReshapeIdsConsumer(VtoApplier.ReshapeEffectIdCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ReshapeEffectIdCallback callback) {
        return new VtoReshapeIdsConsumer(callback);
    }

    @Override
    public final void accept(Object ids) {
        // The List cast is unchecked, so element types are not verified here.
        PhotoMakeupInternal.onGetReshapeEffectIdsSuccess(callback, (List) ids);
    }
}
