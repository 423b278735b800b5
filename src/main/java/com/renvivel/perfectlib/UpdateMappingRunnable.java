/*
 * RxJava Action that reports a finished mapping update by passing the captured
 * UpdateMappingFromServerCallback to SkuHandler.notifyMappingUpdated when run is invoked.
 */
package com.renvivel.perfectlib;

public final class UpdateMappingRunnable implements io.reactivex.functions.Action
{
  public final SkuHandler.UpdateMappingFromServerCallback callback;

  public UpdateMappingRunnable(final SkuHandler.UpdateMappingFromServerCallback callback)
  {
    this.callback = callback;
  }

  public static io.reactivex.functions.Action create(final SkuHandler.UpdateMappingFromServerCallback callback)
  {
    return new UpdateMappingRunnable(callback);
  }

  @Override
  public final void run()
  {
    SkuHandler.notifyMappingUpdated(callback);
  }
}
