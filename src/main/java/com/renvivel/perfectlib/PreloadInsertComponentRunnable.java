/*
 * Runnable that calls ContentPreloader.insertComponent with the listener and key captured at
 * creation, so the insert can be scheduled on another thread or queue.
 */
package com.renvivel.perfectlib;

public final class PreloadInsertComponentRunnable implements Runnable {
  public final Panels.ItemUtils.Listener listener;
  public final String key;

  public PreloadInsertComponentRunnable(Panels.ItemUtils.Listener listener, String key) {
    this.listener = listener;
    this.key = key;
  }

  public static Runnable create(Panels.ItemUtils.Listener listener, String key) {
    return new PreloadInsertComponentRunnable(listener, key);
  }

  @Override
  public final void run() {
    ContentPreloader.insertComponent(listener, key);
  }
}
