/*
 * Error consumer that forwards each Throwable, with the captured VtoObject.Callback, to
 * VtoPattern.SubPalette.onGetPalettesFailure; it has the same shape as the palette error consumer
 * but calls a different handler.
 */
package com.renvivel.perfectlib;

public final class PatternErrorConsumer implements io.reactivex.functions.Consumer {

    public final VtoObject.Callback callback;

    public PatternErrorConsumer(VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoObject.Callback callback) {
        return new PatternErrorConsumer(callback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Inputs that are not a Throwable fail the cast.
        VtoPattern.SubPalette.onGetPalettesFailure(this.callback, (Throwable) obj);
    }
}
