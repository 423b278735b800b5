package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Defers listing tags for the captured request until call runs, usually on a background executor.
 */
public final class TagListCallable implements Callable {
  public final TagHandler.TagRequest listener;

  public TagListCallable(TagHandler.TagRequest listener) {
    this.listener = listener;
  }

  public static Callable create(TagHandler.TagRequest listener) {
    return new TagListCallable(listener);
  }

  @Override
  public final Object call() {
    return TagHandler.listTags(listener);
  }
}
