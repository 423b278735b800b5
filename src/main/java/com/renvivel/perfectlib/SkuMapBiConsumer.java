/*
 * Shared stateless BiConsumer. Each call casts its two arguments to a Map and a
 * ResultTypes.ResultHolder.Entry and passes both to SkuHandler.putEntry.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class SkuMapBiConsumer implements io.reactivex.functions.BiConsumer {
   public static final SkuMapBiConsumer INSTANCE = new SkuMapBiConsumer();

   public static io.reactivex.functions.BiConsumer instance() {
      return INSTANCE;
   }

   @Override
   public final void accept(Object map, Object entry) {
      SkuHandler.putEntry((Map)map, (ResultTypes.ResultHolder.Entry)entry);
   }
}
