package app.core;

import iu.ValueConsumer;

public class NetworkErrorConsumer implements ValueConsumer<Throwable> {

    public NetworkResultHandler handler;

    public NetworkErrorConsumer(final NetworkResultHandler handler) {
        this.handler = handler;
    }

    /**
     * Failures of the conversion reach the same emitter as network failures.
     */
    @Override
    public void accept(final Throwable e) {
        this.handler.callback.onError(e);
    }
}
