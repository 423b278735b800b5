/*
 * Rx consumer that hands each emitted List, together with the captured VtoObject.Callback, to
 * VtoDetail.DetailRequest.handleWearingStylesResult.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class VtoObjectsConsumer implements io.reactivex.functions.Consumer {
    public final VtoObject.Callback mCallback;

    public VtoObjectsConsumer(VtoObject.Callback callback) {
        mCallback = callback;
        
    }

    public static io.reactivex.functions.Consumer create(VtoObject.Callback callback) {
        return new VtoObjectsConsumer(callback);
    }

    @Override
    public void accept(Object objects) {
        // A non-List item throws ClassCastException before the handler runs.
        VtoDetail.DetailRequest.handleWearingStylesResult(mCallback, (List) objects);
    }
}
