/*
 * Reactive consumer that hands each emitted android.util.Pair to MakeupCam.notifyCreated, together
 * with the callback bound at creation.
 */
package com.renvivel.perfectlib;

import android.util.Pair;
import io.reactivex.functions.Consumer;

public final class CreatePairConsumer implements Consumer {
    public final MakeupCam.CreateCallback2 callback;

    public CreatePairConsumer(MakeupCam.CreateCallback2 createCallback2) {
        this.callback = createCallback2;
    }

    public static Consumer create(MakeupCam.CreateCallback2 createCallback2) {
        return new CreatePairConsumer(createCallback2);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // Emissions that are not a Pair throw ClassCastException here, inside the stream's
        // consumer.
        MakeupCam.notifyCreated(this.callback, (Pair) obj);
    }
}
