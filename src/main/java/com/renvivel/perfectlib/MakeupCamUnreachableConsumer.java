/*
 * Shared RxJava consumer that ignores the emitted value and calls MakeupCam.preventInstantiation
 * each time it receives one.
 */
package com.renvivel.perfectlib;

public final class MakeupCamUnreachableConsumer implements io.reactivex.functions.Consumer {

    public static final MakeupCamUnreachableConsumer instance = new MakeupCamUnreachableConsumer();

    public static io.reactivex.functions.Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object ignored) {
        MakeupCam.preventInstantiation();
    }
}
