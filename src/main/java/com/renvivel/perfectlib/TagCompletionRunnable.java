package com.renvivel.perfectlib;

/**
 * Action that takes no input and notifies the captured listener that tag handling finished.
 */
public final class TagCompletionRunnable implements io.reactivex.functions.Action {
  public final TagHandler.Completion listener;

  public TagCompletionRunnable(TagHandler.Completion listener) {
    this.listener = listener;
  }

  public static io.reactivex.functions.Action create(TagHandler.Completion listener) {
    return new TagCompletionRunnable(listener);
  }

  @Override
  public final void run() {
    TagHandler.notifyComplete(listener);
  }
}
