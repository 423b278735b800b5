package rx;

import app.core.Logger;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

/**
 * RxJava's global error handler: an error no subscriber could take any more (the stream was
 * already disposed) is logged instead of crashing the app.
 */
public final class RxErrorHandler implements Consumer<Throwable> {
    @Override
    public void accept(Throwable error) {
        Throwable cause = error instanceof UndeliverableException && error.getCause() != null ? error.getCause() : error;
        Logger.errorWithCause("RxErrorHandler", "undeliverable error", cause);
    }
}
