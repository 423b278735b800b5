/*
 * Shared stateless consumer that calls WatchVtoApplier.initWatch on each emission.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class WatchVtoConsumer implements Consumer {
    public static final WatchVtoConsumer INSTANCE = new WatchVtoConsumer();

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(final Object object) {
        // The received object is unused, so each emission triggers one initWatch call.
        WatchVtoApplier.initWatch();
    }
}
