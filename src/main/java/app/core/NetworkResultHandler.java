package app.core;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.functions.Consumer;

public class NetworkResultHandler implements Consumer<Object> {

    public final SingleEmitter callback;
    public final AlwaysNetworkStrategy strategy;

    public NetworkResultHandler(AlwaysNetworkStrategy networkStrategy, SingleEmitter emitter) {
        this.strategy = networkStrategy;
        this.callback = emitter;
    }

    @Override
    public void accept(final Object response) {
        Logger.info("CacheStrategies", "requestAlwaysNetwork, onErrorResumeNext, network success. handler:" + strategy.extractor);
        // The conversion runs in its own Single, so both its result and its failure go to the
        // same emitter through the two consumers.
        Single.fromCallable(new ExtractCallable(this, response))
                .subscribe(new NetworkSuccessConsumer(this), new NetworkErrorConsumer(this));
    }
}
