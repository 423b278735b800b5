/*
 * Takes the converted result from the conversion Single and completes the outer Single by passing
 * it to the NetworkResultHandler's emitter.
 */
package app.core;

import io.reactivex.functions.Consumer;

// <editor-fold defaultstate="collapsed" desc="Class NetworkSuccessConsumer">
public class NetworkSuccessConsumer implements Consumer<Object> {

    public NetworkResultHandler handler;

    public NetworkSuccessConsumer(final NetworkResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void accept(final Object result) {
        handler.callback.onSuccess(result);
    }
}
// </editor-fold>
