/*
 * Rx consumer that hands each emitted list of action hints straight to the captured
 * FunStickerActionHintCallback.onTrigger.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class FunStickerHintConsumer implements io.reactivex.functions.Consumer {
    public final VtoApplier.FunStickerActionHintCallback mCallback;

    public FunStickerHintConsumer(VtoApplier.FunStickerActionHintCallback callback) {
        mCallback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.FunStickerActionHintCallback callback) {
        return new FunStickerHintConsumer(callback);
    }

    @Override
    public void accept(Object hints) {
        // A non-List item throws ClassCastException; the list reference itself is passed on, not a
        // copy.
        mCallback.onTrigger((List) hints);
    }
}
