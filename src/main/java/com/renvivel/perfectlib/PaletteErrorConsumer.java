/*
 * Error consumer that forwards each Throwable, with the captured VtoObject.Callback, to
 * VtoPalette.PaletteProcessor.handlePatternsError; create makes a consumer bound to a single
 * callback.
 */
package com.renvivel.perfectlib;

public final class PaletteErrorConsumer implements io.reactivex.functions.Consumer {

    public final VtoObject.Callback callback;

    public PaletteErrorConsumer(VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoObject.Callback callback) {
        return new PaletteErrorConsumer(callback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Throws ClassCastException if given anything other than a Throwable.
        VtoPalette.PaletteProcessor.handlePatternsError(this.callback, (Throwable) obj);
    }
}
