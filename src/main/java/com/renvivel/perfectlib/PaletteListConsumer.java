/*
 * RxJava Consumer that forwards each received List to
 * VtoPalette.PaletteProcessor.handlePatternsResult, together with the VtoObject.Callback captured
 * at construction.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class PaletteListConsumer implements io.reactivex.functions.Consumer {
    public final VtoObject.Callback callback;

    public PaletteListConsumer(VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoObject.Callback callback) {
        return new PaletteListConsumer(callback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The callback is raw-typed, so no element type is checked here; only the List cast is
        // enforced.
        VtoPalette.PaletteProcessor.handlePatternsResult(this.callback, (List) obj);
    }
}
