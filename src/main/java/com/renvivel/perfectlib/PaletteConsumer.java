/*
 * Consumer that hands each emitted list, with the caller's callback, to
 * VtoPalette.VtoPaletteHelper.handlePatternsResult.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.List;

public final class PaletteConsumer implements Consumer {
    public final VtoObject.Callback callback;

    public PaletteConsumer(final VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static Consumer create(final VtoObject.Callback callback) {
        return new PaletteConsumer(callback);
    }

    @Override
    public final void accept(final Object object) {
        // Upstream must emit lists; the same captured callback is passed for every emission.
        VtoPalette.VtoPaletteHelper.handlePatternsResult(callback, (List) object);
    }
}
