/*
 * Shared stateless consumer that passes each received Long to ContentPreloader.logTotalTime; items
 * of other types fail the cast.
 */
package com.renvivel.perfectlib;

public final class PreloadLongConsumer implements io.reactivex.functions.Consumer {
  public static final PreloadLongConsumer INSTANCE = new PreloadLongConsumer();

  public static io.reactivex.functions.Consumer instance() {
    return INSTANCE;
  }

  @Override
  public final void accept(Object o) {
    ContentPreloader.logTotalTime((Long) o);
  }
}
