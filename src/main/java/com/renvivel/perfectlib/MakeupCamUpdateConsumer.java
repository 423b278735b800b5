package com.renvivel.perfectlib;

public final class MakeupCamUpdateConsumer implements FunctionalTypes.Consumer {
    public static final MakeupCamUpdateConsumer INSTANCE = new MakeupCamUpdateConsumer();

    public static FunctionalTypes.Consumer getInstance() {
        return INSTANCE;
    }

    @Override // FunctionalTypes.Consumer
    public final void accept(Object obj) {
        // The received value is ignored. Any emission triggers requestMakeupLicense.
        MakeupCam.requestMakeupLicense();
    }
}
