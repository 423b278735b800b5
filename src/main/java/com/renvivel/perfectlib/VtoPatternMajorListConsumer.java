/*
 * Consumer that takes a List from upstream and passes it, with the captured VtoObject.Callback, to
 * VtoPattern.PatternMajor.onGetPalettesSuccess.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class VtoPatternMajorListConsumer implements Consumer {
    public final VtoObject.Callback callback;

    public VtoPatternMajorListConsumer(VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static Consumer create(VtoObject.Callback callback) {
        return new VtoPatternMajorListConsumer(callback);
    }

    @Override
    public final void accept(Object obj) {
        // A null list passes the cast and reaches onGetPalettesSuccess unchanged.
        VtoPattern.PatternMajor.onGetPalettesSuccess(this.callback, (List) obj);
    }
}
