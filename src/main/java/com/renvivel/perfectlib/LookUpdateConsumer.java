/*
 * RxJava Consumer that calls LookHandler.onCheckNeedToUpdateWithGuidsSuccess with the map and
 * callback captured at construction each time an item arrives.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class LookUpdateConsumer implements io.reactivex.functions.Consumer {
    public final Map map;
    public final LookHandler.CheckNeedToUpdateWithGuidsCallback callback;

    public LookUpdateConsumer(Map map, LookHandler.CheckNeedToUpdateWithGuidsCallback callback) {
        this.map = map;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(Map map, LookHandler.CheckNeedToUpdateWithGuidsCallback callback) {
        return new LookUpdateConsumer(map, callback);
    }

    @Override
    public void accept(Object item) {
        // The emitted item is ignored and only its arrival triggers the call, so every emission
        // repeats the call with the same map and callback.
        LookHandler.onCheckNeedToUpdateWithGuidsSuccess(map, callback);
    }
}
