/*
 * Applies the strategy's ResponseConverter to one network response. NetworkResultHandler runs it
 * through Single.fromCallable, so an exception from the converter becomes an error.
 */
package app.core;

import java.util.concurrent.Callable;

public class ExtractCallable implements Callable<Object> {

    public Object request;
    public NetworkResultHandler resultHandler;

    public ExtractCallable(NetworkResultHandler resultHandler, Object request) {
        this.resultHandler = resultHandler;
        this.request = request;
    }

    @Override
    public Object call() {
        return resultHandler.strategy.extractor.convert(request);
    }
}
