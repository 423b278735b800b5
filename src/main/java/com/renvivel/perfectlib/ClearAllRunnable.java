package com.renvivel.perfectlib;

import functional.Action2;

/**
 * Despite the name this is an Action2, not a Runnable. It runs TagHandler.clearAll with the stored
 * callback.
 */
public final class ClearAllRunnable implements Action2 {
    public final TagHandler.ClearAllCallback callback;

    public ClearAllRunnable(TagHandler.ClearAllCallback clearAllCallback) {
        this.callback = clearAllCallback;
    }

    public static Action2 create(TagHandler.ClearAllCallback clearAllCallback) {
        return new ClearAllRunnable(clearAllCallback);
    }

    @Override // functional.Action2
    public void run() {
        TagHandler.clearAll(this.callback);
    }
}
