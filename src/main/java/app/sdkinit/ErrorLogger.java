/*
 * An RxJava Consumer that passes a failed init request's error to InitRequest.logFailure together
 * with the request it came from.
 */
package app.sdkinit;

import io.reactivex.functions.Consumer;

/**
 * Logs one domain's failed init request.
 */
public final class ErrorLogger implements Consumer<Throwable> {
    private final SdkInitHandler.InitRequest request;

    /**
     * The request is kept so the logged error can be tied to the domain it came from.
     */
    public ErrorLogger(SdkInitHandler.InitRequest request) {
        this.request = request;
    }

    public static Consumer<Throwable> of(SdkInitHandler.InitRequest request) {
        return new ErrorLogger(request);
    }

    @Override
    public void accept(Throwable t) {
        SdkInitHandler.InitRequest.logFailure(request, t);
    }
}
