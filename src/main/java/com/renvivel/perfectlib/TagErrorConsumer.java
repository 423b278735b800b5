/*
 * Error consumer that forwards each received Throwable, together with the captured list-tags
 * callback, to TagHandler.onListTagsFailure; non-Throwable items throw ClassCastException first.
 */
package com.renvivel.perfectlib;

public final class TagErrorConsumer implements io.reactivex.functions.Consumer {
  public final TagHandler.ListTagsCallback callback;

  public TagErrorConsumer(TagHandler.ListTagsCallback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(TagHandler.ListTagsCallback callback) {
    return new TagErrorConsumer(callback);
  }

  @Override
  public final void accept(Object o) {
    TagHandler.onListTagsFailure(callback, (Throwable) o);
  }
}
