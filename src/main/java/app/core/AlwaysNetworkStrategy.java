package app.core;

import av.WorkSchedulers;
import eu.Deferred;
import eu.ResultEmitter;
import eu.SubscribeHandler;

public final class AlwaysNetworkStrategy implements SubscribeHandler {

    public Deferred source;
    public final CacheStrategies.ResponseConverter extractor;

    public AlwaysNetworkStrategy(Deferred observable, CacheStrategies.ResponseConverter responseConverter) {
        source = observable;
        extractor = responseConverter;
    }

    @Override
    public final void subscribe(ResultEmitter emitter) {
        source
                .subscribeOn(WorkSchedulers.background())
                .subscribe(new NetworkResultHandler(this, emitter), new NetworkErrorHandler(this, emitter));
    }
}
