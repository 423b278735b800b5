package com.renvivel.perfectlib;

/**
 * Routes each Throwable to VtoPalette.PaletteProcessor.handleError with the captured callback;
 * other input fails the cast.
 */
public final class PaletteErrorConsumer implements Functions.Consumer {

    public final VtoObject.Callback callback;

    public PaletteErrorConsumer(VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static Functions.Consumer create(VtoObject.Callback callback) {
        return new PaletteErrorConsumer(callback);
    }

    @Override // Functions.Consumer
    public final void accept(Object obj) {
        VtoPalette.PaletteProcessor.handleError(this.callback, (Throwable) obj);
    }
}
