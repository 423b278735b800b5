/*
 * RxJava consumer that passes each emitted List, with the callback captured at construction, to
 * VtoDetail.VtoDetailHelper.handlePalettesResult.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class VtoListConsumer implements io.reactivex.functions.Consumer {
    public final VtoObject.Callback callback;

    public VtoListConsumer(final VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(final VtoObject.Callback callback) {
        return new VtoListConsumer(callback);
    }

    @Override
    public final void accept(final Object object) {
        // The item is cast to List; a value of another type fails with ClassCastException.
        VtoDetail.VtoDetailHelper.handlePalettesResult(this.callback, (List)object);
    }
}
