/*
 * Error consumer that passes each Throwable to VtoPalette.VtoPaletteHelper.handlePatternsError,
 * together with the VtoObject callback captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class VtoPaletteErrorConsumer implements Consumer {
    public final VtoObject.Callback callback;

    public VtoPaletteErrorConsumer(VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static Consumer create(VtoObject.Callback callback) {
        return new VtoPaletteErrorConsumer(callback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // The same callback receives every error this instance handles.
        VtoPalette.VtoPaletteHelper.handlePatternsError(this.callback, (Throwable) obj);
    }
}
