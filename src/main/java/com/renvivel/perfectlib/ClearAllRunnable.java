package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

/**
 * Despite the name this is an Action, not a Runnable. It runs TagHandler.clearAll with the stored
 * callback.
 */
public final class ClearAllRunnable implements Action {
    public final TagHandler.ClearAllCallback callback;

    public ClearAllRunnable(TagHandler.ClearAllCallback clearAllCallback) {
        this.callback = clearAllCallback;
    }

    public static Action create(TagHandler.ClearAllCallback clearAllCallback) {
        return new ClearAllRunnable(clearAllCallback);
    }

    @Override // io.reactivex.functions.Action
    public void run() {
        TagHandler.clearAll(this.callback);
    }
}
