package com.renvivel.perfectlib;

/**
 * Routes each Throwable to VtoPattern.SubPalette.handleError with the captured callback; other
 * input fails the cast.
 */
public final class PatternErrorConsumer implements Functions.Consumer {

    public final VtoObject.Callback callback;

    public PatternErrorConsumer(VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static Functions.Consumer create(VtoObject.Callback callback) {
        return new PatternErrorConsumer(callback);
    }

    @Override // Functions.Consumer
    public final void accept(Object obj) {
        VtoPattern.SubPalette.handleError(this.callback, (Throwable) obj);
    }
}
