package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Calls onSuccess on the stored callback directly. Input must be a WatchVtoApplier, otherwise the
 * cast throws.
 */
public final class CreateWatchSuccessConsumer implements Consumer {
    public final WatchVtoApplier.CreateCallback callback;

    public CreateWatchSuccessConsumer(WatchVtoApplier.CreateCallback createCallback) {
        this.callback = createCallback;
    }

    public static Consumer create(WatchVtoApplier.CreateCallback createCallback) {
        return new CreateWatchSuccessConsumer(createCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        this.callback.onSuccess((WatchVtoApplier) obj);
    }
}
