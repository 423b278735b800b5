/*
 * Handles a failure of the upstream network Single. It logs the strategy's converter and passes
 * the same throwable to the subscriber's emitter, so the outer Single fails with that error.
 */
package app.core;

import io.reactivex.SingleEmitter;
import io.reactivex.functions.Consumer;

public class NetworkErrorHandler implements Consumer<Throwable> {

    public SingleEmitter callback;
    public AlwaysNetworkStrategy strategy;

    public NetworkErrorHandler(AlwaysNetworkStrategy networkStrategy, SingleEmitter emitter) {
        strategy = networkStrategy;
        callback = emitter;
    }

    @Override
    public void accept(Throwable t) {
        Logger.info("CacheStrategies", "requestAlwaysNetwork, onErrorResumeNext, network error, handler:" + strategy.extractor);
        callback.onError(t);
    }
}
