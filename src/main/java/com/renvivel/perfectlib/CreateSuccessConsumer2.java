package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Calls onSuccess on the stored callback directly. Input must be a WatchVtoApplier, otherwise the
 * cast throws.
 */
public final class CreateSuccessConsumer2 implements Consumer {
    public final WatchVtoApplier.CreateCallback callback;

    public CreateSuccessConsumer2(WatchVtoApplier.CreateCallback createCallback) {
        this.callback = createCallback;
    }

    public static Consumer create(WatchVtoApplier.CreateCallback createCallback) {
        return new CreateSuccessConsumer2(createCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        this.callback.onSuccess((WatchVtoApplier) obj);
    }
}
