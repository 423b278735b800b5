/*
 * Callable that defers TagHandler.afterSync for the captured SyncType until call() runs and
 * returns its result untyped.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class TagListCallable implements Callable {
  public final TagHandler.SyncType listener;

  public TagListCallable(TagHandler.SyncType listener) {
    this.listener = listener;
  }

  public static Callable create(TagHandler.SyncType listener) {
    return new TagListCallable(listener);
  }

  @Override
  public final Object call() {
    return TagHandler.afterSync(listener);
  }
}
