/*
 * Action that, when run, passes the stored callback and both maps to
 * SkuHandler.notifyDownloadSkuSets; it takes no emitted value.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class DownloadSkuSetsAction implements io.reactivex.functions.Action
{
   public final Map guidMap;
   public final Map resultMap;
   public final SkuHandler.DownloadSkuSetsCallback callback;

   public static io.reactivex.functions.Action create(final SkuHandler.DownloadSkuSetsCallback callback, final Map guidMap, final Map resultMap)
   {
      return new DownloadSkuSetsAction(callback, guidMap, resultMap);
   }

   public DownloadSkuSetsAction(final SkuHandler.DownloadSkuSetsCallback callback, final Map guidMap, final Map resultMap)
   {
      this.callback = callback;
      this.guidMap = guidMap;
      this.resultMap = resultMap;
   }

   @Override
   public final void run()
   {
      // The maps are held by reference and read only now, so entries added to them after create,
      // up to the moment run is called, are included.
      SkuHandler.notifyDownloadSkuSets(this.callback, this.guidMap, this.resultMap);
   }
}
