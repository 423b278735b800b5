/*
 * Forwards each progress value to TagHandler.postLookProgress with the EventBus bound at
 * construction, turning every progress callback into a call that carries that bus.
 */
package com.renvivel.perfectlib;

import app.core.EventBus;
import app.download2.ProgressListener;

public final class TagScaleListener implements ProgressListener {
    public final EventBus eventBus;

    public TagScaleListener(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public static ProgressListener create(EventBus eventBus) {
        return new TagScaleListener(eventBus);
    }

    @Override
    public final void onProgress(double d) {
        TagHandler.postLookProgress(this.eventBus, d);
    }
}
