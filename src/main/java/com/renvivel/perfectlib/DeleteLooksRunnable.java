/*
 * RxJava Action that signals the end of a look deletion by calling onComplete on the
 * DeleteLooksCallback it was built with, once per run.
 */
package com.renvivel.perfectlib;

public final class DeleteLooksRunnable implements io.reactivex.functions.Action
{
  public final LookHandler.DeleteLooksCallback callback;

  public DeleteLooksRunnable(final LookHandler.DeleteLooksCallback callback)
  {
    this.callback = callback;
  }

  public static io.reactivex.functions.Action create(final LookHandler.DeleteLooksCallback callback)
  {
    return new DeleteLooksRunnable(callback);
  }

  @Override
  public final void run()
  {
    callback.onComplete();
  }
}
