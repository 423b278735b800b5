package app.core;

import eu.Deferred;
import eu.ResultEmitter;
import iu.ValueConsumer;

public class NetworkResultHandler implements ValueConsumer<Object> {

    public final ResultEmitter callback;
    public final AlwaysNetworkStrategy strategy;

    public NetworkResultHandler(AlwaysNetworkStrategy networkStrategy, ResultEmitter emitter) {
        this.strategy = networkStrategy;
        this.callback = emitter;
    }

    @Override
    public void accept(final Object response) {
        Logger.info("CacheStrategies", "requestAlwaysNetwork, onErrorResumeNext, network success. handler:" + strategy.extractor);
        // The conversion runs in its own Deferred, so both its result and its failure go to the
        // same emitter through the two consumers.
        Deferred.fromCallable(new ExtractCallable(this, response))
                .subscribe(new NetworkSuccessConsumer(this), new NetworkErrorConsumer(this));
    }
}
