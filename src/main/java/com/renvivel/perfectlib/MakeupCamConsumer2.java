package com.renvivel.perfectlib;

/**
 * Ignores the emitted value and calls MakeupCam.preventInstantiation each time it runs.
 */
public final class MakeupCamConsumer2 implements TaskFunctions.Consumer {

    public static final MakeupCamConsumer2 instance = new MakeupCamConsumer2();

    public static TaskFunctions.Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object ignored) {
        MakeupCam.preventInstantiation();
    }
}
