/*
 * Consumer that hands each emitted List to VtoDetail.VtoDetailHelper.handlePatternsResult,
 * together with the VtoObject callback captured at creation.
 */
package com.renvivel.perfectlib;

import java.util.List;
import io.reactivex.functions.Consumer;

public final class VtoDetailConsumer implements Consumer {
    public final VtoObject.Callback callback;

    public VtoDetailConsumer(VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static Consumer create(VtoObject.Callback callback) {
        return new VtoDetailConsumer(callback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // Non-List emissions throw ClassCastException.
        VtoDetail.VtoDetailHelper.handlePatternsResult(this.callback, (List) obj);
    }
}
