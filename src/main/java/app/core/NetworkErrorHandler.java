package app.core;

import eu.ResultEmitter;
import iu.ValueConsumer;

public class NetworkErrorHandler implements ValueConsumer<Throwable> {

    public ResultEmitter callback;
    public AlwaysNetworkStrategy strategy;

    public NetworkErrorHandler(AlwaysNetworkStrategy networkStrategy, ResultEmitter emitter) {
        strategy = networkStrategy;
        callback = emitter;
    }

    @Override
    public void accept(Throwable t) {
        Logger.info("CacheStrategies", "requestAlwaysNetwork, onErrorResumeNext, network error, handler:" + strategy.extractor);
        // Network failures pass straight to the emitter without conversion. The log names the
        // converter in use.
        callback.onError(t);
    }
}
