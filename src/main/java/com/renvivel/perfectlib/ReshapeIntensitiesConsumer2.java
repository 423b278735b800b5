package com.renvivel.perfectlib;

import java.util.Map;

/**
 * Delivers the emitted map of reshape intensities to the callback. The value must be a Map.
 */
public final class ReshapeIntensitiesConsumer2 implements io.reactivex.functions.Consumer {
    public final VtoApplier.ReshapeIntensitiesCallback mCallback;

    public ReshapeIntensitiesConsumer2(VtoApplier.ReshapeIntensitiesCallback callback) {
        mCallback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ReshapeIntensitiesCallback callback) {
        return new ReshapeIntensitiesConsumer2(callback);
    }

    @Override
    public void accept(Object map) {
        PhotoMakeupInternal.onGetReshapeIntensitiesSuccess(mCallback, (Map) map);
    }
}
