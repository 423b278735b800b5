/*
 * Runs the wrapped Single on the io scheduler for each new subscriber, passing its value to
 * NetworkResultHandler and its error to NetworkErrorHandler, and both report to that subscriber's
 * emitter.
 */
package app.core;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class AlwaysNetworkStrategy implements SingleOnSubscribe {

    public Single source;
    public final CacheStrategies.ResponseConverter extractor;

    public AlwaysNetworkStrategy(Single observable, CacheStrategies.ResponseConverter responseConverter) {
        source = observable;
        extractor = responseConverter;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        // Because the emitter holds the inner subscription, disposing the outer Single also
        // disposes the upstream request.
        emitter.setDisposable(source
                .subscribeOn(Schedulers.io())
                .subscribe(new NetworkResultHandler(this, emitter), new NetworkErrorHandler(this, emitter)));
    }
}
