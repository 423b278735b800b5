package com.renvivel.perfectlib;

public final class NailVtoCreatedConsumer implements FunctionalTypes.Consumer {
    public final NailVtoApplier.CreateCallback callback;

    public NailVtoCreatedConsumer(NailVtoApplier.CreateCallback createCallback) {
        this.callback = createCallback;
    }

    public static FunctionalTypes.Consumer create(NailVtoApplier.CreateCallback createCallback) {
        return new NailVtoCreatedConsumer(createCallback);
    }

    @Override // FunctionalTypes.Consumer
    public final void accept(Object obj) {
        // Input must be an AbstractNailVtoApplier. It is handed straight to onSuccess with no
        // further checks.
        this.callback.onSuccess((AbstractNailVtoApplier) obj);
    }
}
