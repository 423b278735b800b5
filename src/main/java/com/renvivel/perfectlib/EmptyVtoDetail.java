/*
 * VtoDetail with no content. Each getter wraps its callback in a runnable and posts it through
 * AppContext.runOnMainThread instead of calling back directly. The static helpers answer a
 * callback with Collections.emptyList(), an immutable empty list.
 */
package com.renvivel.perfectlib;

import java.util.Collections;

public final class EmptyVtoDetail extends VtoDetail {
    public EmptyVtoDetail() {
        // Passes a byte zero to the VtoDetail constructor.
        super((byte) 0);
    }

    public static void returnEmptyPalettes(VtoObject.Callback callback) {
        callback.onSuccess(Collections.emptyList());
    }

    public static void returnEmptyPatterns(VtoObject.Callback callback) {
        callback.onSuccess(Collections.emptyList());
    }

    public static void returnEmptyWearingStyles(VtoObject.Callback callback) {
        callback.onSuccess(Collections.emptyList());
    }

    @Override
    public final void getPalettes(VtoObject.Callback<VtoPalette> callback) {
        // The callback is wrapped and handed to the main thread rather than invoked inside this
        // method.
        app.context.AppContext.runOnMainThread(CallbackEmptyWearingStylesRunnable.create(callback));
    }

    @Override
    public final void getPatterns(VtoObject.Callback<VtoPattern> callback) {
        app.context.AppContext.runOnMainThread(CallbackEmptyPatternsRunnable.create(callback));
    }

    @Override
    public final void getWearingStyles(VtoObject.Callback<VtoWearingStyle> callback) {
        app.context.AppContext.runOnMainThread(VtoCallbackTask.create(callback));
    }
}
