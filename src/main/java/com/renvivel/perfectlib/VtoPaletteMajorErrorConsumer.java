/*
 * Error consumer that hands each Throwable it receives, with the callback captured at creation, to
 * PaletteMajor.onGetPalettesFailure.
 */
package com.renvivel.perfectlib;

public final class VtoPaletteMajorErrorConsumer implements io.reactivex.functions.Consumer {
    public final VtoObject.Callback callback;

    public VtoPaletteMajorErrorConsumer(final VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(final VtoObject.Callback callback) {
        return new VtoPaletteMajorErrorConsumer(callback);
    }

    @Override
    public final void accept(Object t) {
        // A non-Throwable item throws ClassCastException before the handler is reached.
        VtoPattern.PaletteMajor.onGetPalettesFailure(callback, (Throwable) t);
    }
}
