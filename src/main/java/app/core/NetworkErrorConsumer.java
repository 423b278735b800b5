/*
 * Takes a failure from the conversion Single and passes it to the NetworkResultHandler's emitter,
 * which fails the outer Single.
 */
package app.core;

import io.reactivex.functions.Consumer;

public class NetworkErrorConsumer implements Consumer<Throwable> {

    public NetworkResultHandler handler;

    public NetworkErrorConsumer(final NetworkResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void accept(final Throwable e) {
        this.handler.callback.onError(e);
    }
}
