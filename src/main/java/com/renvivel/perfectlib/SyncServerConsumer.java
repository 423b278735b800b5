/*
 * Event subscriber that reports the progress value stored at construction through
 * reportSyncProgress, treating the received event as a SyncServerCallback.
 */
package com.renvivel.perfectlib;

public final class SyncServerConsumer implements CoreEvents.EventBus.EventSubscriber {
    public final double progress;

    public SyncServerConsumer(double progress) {
        this.progress = progress;
    }

    public static CoreEvents.EventBus.EventSubscriber create(double progress) {
        return new SyncServerConsumer(progress);
    }

    @Override
    public void onEvent(CoreEvents.EventBus.Event2 instance) {
        // An event that is not a SyncServerCallback throws ClassCastException.
        TagHandler.reportSyncProgress(progress, (TagHandler.SyncServerCallback) instance);
    }
}
