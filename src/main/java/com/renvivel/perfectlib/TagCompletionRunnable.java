/*
 * RxJava Action that, when run, reports a finished clear-all by calling
 * TagHandler.onClearAllSuccess with the captured listener; no value is passed in.
 */
package com.renvivel.perfectlib;

public final class TagCompletionRunnable implements io.reactivex.functions.Action {
  public final TagHandler.ClearAllCallback listener;

  public TagCompletionRunnable(TagHandler.ClearAllCallback listener) {
    this.listener = listener;
  }

  public static io.reactivex.functions.Action create(TagHandler.ClearAllCallback listener) {
    return new TagCompletionRunnable(listener);
  }

  @Override
  public final void run() {
    TagHandler.onClearAllSuccess(listener);
  }
}
