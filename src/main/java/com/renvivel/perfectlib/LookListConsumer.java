/*
 * Hands each emitted List to LookHandler.onGetListSuccess, along with the GetListCallback captured
 * at construction, so the list reaches the caller; non-List values fail the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.List;

public final class LookListConsumer implements Consumer {
    public final LookHandler.GetListCallback callback;

    public LookListConsumer(LookHandler.GetListCallback getListCallback) {
        this.callback = getListCallback;
    }

    public static Consumer create(LookHandler.GetListCallback getListCallback) {
        return new LookListConsumer(getListCallback);
    }

    @Override
    public final void accept(Object obj) {
        LookHandler.onGetListSuccess(this.callback, (List) obj);
    }
}
