package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.Map;

/**
 * Delivers an emitted Map to MakeupCamInternal.notifyReshapeIntensities with the bound callback. Values
 * that are not a Map fail the cast with ClassCastException.
 */
public final class ReshapeIntensitiesConsumer implements Consumer {
    public final VtoApplier.ReshapeIntensitiesCallback callback;

    public ReshapeIntensitiesConsumer(VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        this.callback = reshapeIntensitiesCallback;
    }

    public static Consumer create(VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        return new ReshapeIntensitiesConsumer(reshapeIntensitiesCallback);
    }

    @Override
    public final void accept(Object obj) {
        MakeupCamInternal.notifyReshapeIntensities(this.callback, (Map) obj);
    }
}
