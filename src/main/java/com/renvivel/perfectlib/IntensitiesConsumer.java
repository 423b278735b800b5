package com.renvivel.perfectlib;

import java.util.Map;
import io.reactivex.functions.Consumer;

/**
 * Passes each emitted Map with the stored callback to MakeupCamInternal.notifyIntensitiesFetched.
 * Non-Map input fails the cast.
 */
public final class IntensitiesConsumer implements Consumer {
    public final VtoApplier.IntensitiesCallback callback;

    public IntensitiesConsumer(VtoApplier.IntensitiesCallback intensitiesCallback) {
        this.callback = intensitiesCallback;
    }

    public static Consumer create(VtoApplier.IntensitiesCallback intensitiesCallback) {
        return new IntensitiesConsumer(intensitiesCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        MakeupCamInternal.notifyIntensitiesFetched(this.callback, (Map) obj);
    }
}
