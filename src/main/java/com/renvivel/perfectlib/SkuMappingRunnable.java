/*
 * RxJava Action that finishes a SKU download by passing the captured progress listener and map to
 * SkuHandler.finishDownload when run is invoked.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class SkuMappingRunnable implements io.reactivex.functions.Action
{
  public final app.download2.ProgressListener listener;

  /**
   * Held by reference, so entries added before run are the ones finishDownload receives.
   */
  public final Map map;

  public SkuMappingRunnable(final app.download2.ProgressListener listener, final Map map)
  {
    this.listener = listener;
    this.map = map;
  }

  /**
   * The parameter is named source here but is stored in the map field.
   */
  public static io.reactivex.functions.Action create(final app.download2.ProgressListener listener, final Map source)
  {
    return new SkuMappingRunnable(listener, source);
  }

  @Override
  public final void run()
  {
    SkuHandler.finishDownload(listener, map);
  }
}
