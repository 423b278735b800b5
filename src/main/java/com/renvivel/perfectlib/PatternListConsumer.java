/*
 * RxJava Consumer that forwards each received List to VtoPattern.SubPalette.onGetPalettesSuccess,
 * together with the VtoObject.Callback captured at construction.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class PatternListConsumer implements io.reactivex.functions.Consumer {
    public final VtoObject.Callback callback;

    public PatternListConsumer(VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoObject.Callback callback) {
        return new PatternListConsumer(callback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The callback is raw-typed, so list elements are not checked here; only the List cast can
        // fail.
        VtoPattern.SubPalette.onGetPalettesSuccess(this.callback, (List) obj);
    }
}
