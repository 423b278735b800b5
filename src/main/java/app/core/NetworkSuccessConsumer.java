package app.core;

import iu.ValueConsumer;

// <editor-fold defaultstate="collapsed" desc="Class NetworkSuccessConsumer">
public class NetworkSuccessConsumer implements ValueConsumer<Object> {

    public NetworkResultHandler handler;

    public NetworkSuccessConsumer(final NetworkResultHandler handler) {
        this.handler = handler;
    }

    /**
     * Forwards the value produced by ExtractCallable to the original emitter as the success
     * result.
     */
    @Override
    public void accept(final Object result) {
        handler.callback.onSuccess(result);
    }
}
// </editor-fold>
