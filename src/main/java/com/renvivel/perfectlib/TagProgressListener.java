/*
 * Forwards download progress to an event bus. Each onProgress value is passed unchanged, with the
 * captured EventBus, to TagHandler.postSkuProgress, so any scaling or formatting happens there.
 */
package com.renvivel.perfectlib;

import app.core.EventBus;
import app.download2.ProgressListener;

public final class TagProgressListener implements ProgressListener {
    public final EventBus listener;

    public TagProgressListener(EventBus listener) {
        this.listener = listener;
    }

    public static ProgressListener create(EventBus listener) {
        return new TagProgressListener(listener);
    }

    @Override // app.download2.ProgressListener
    public final void onProgress(double d) {
        TagHandler.postSkuProgress(listener, d);
    }
}
