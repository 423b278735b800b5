/*
 * Stateless RxJava Consumer, shared as INSTANCE, that calls MakeupCam.startMakeupSession for each
 * value it receives.
 */
package com.renvivel.perfectlib;

public final class MakeupCamUpdateConsumer implements io.reactivex.functions.Consumer {
    public static final MakeupCamUpdateConsumer INSTANCE = new MakeupCamUpdateConsumer();

    public static io.reactivex.functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The received value is ignored.
        MakeupCam.startMakeupSession();
    }
}
