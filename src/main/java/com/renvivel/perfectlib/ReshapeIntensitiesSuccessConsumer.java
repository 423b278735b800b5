/*
 * Rx consumer that delivers each emitted Map, together with the captured
 * ReshapeIntensitiesCallback, to PhotoMakeupInternal.onGetReshapeIntensitiesSuccess.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class ReshapeIntensitiesSuccessConsumer implements io.reactivex.functions.Consumer {
    public final VtoApplier.ReshapeIntensitiesCallback mCallback;

    public ReshapeIntensitiesSuccessConsumer(VtoApplier.ReshapeIntensitiesCallback callback) {
        mCallback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ReshapeIntensitiesCallback callback) {
        return new ReshapeIntensitiesSuccessConsumer(callback);
    }

    @Override
    public void accept(Object map) {
        // A non-Map item throws ClassCastException before the success handler is reached.
        PhotoMakeupInternal.onGetReshapeIntensitiesSuccess(mCallback, (Map) map);
    }
}
