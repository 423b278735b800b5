/*
 * Event-bus subscriber that casts each incoming event to TagHandler.SyncServerCallback and passes
 * it, with the captured double, to TagHandler.syncServerTags; an event of any other type throws
 * ClassCastException.
 */
package com.renvivel.perfectlib;

public final class SyncServerListener implements Events.Bus.EventSubscriber {
  public final double value;

  public SyncServerListener(double value) {
    this.value = value;
  }

  public static Events.Bus.EventSubscriber create(double value) {
    return new SyncServerListener(value);
  }

  @Override
  public void onEvent(Events.Bus.Event2 event) {
    TagHandler.syncServerTags(value, (TagHandler.SyncServerCallback) event);
  }
}
