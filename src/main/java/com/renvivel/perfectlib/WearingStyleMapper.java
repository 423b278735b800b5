/*
 * A shared Function that wraps each Sku.SkuItem.ItemInfo.ItemPattern in a new VtoWearingStyle, so
 * every emission yields a distinct object.
 */
package com.renvivel.perfectlib;

import sku.Sku;
import io.reactivex.functions.Function;

public final class WearingStyleMapper implements Function {
   public static final WearingStyleMapper INSTANCE = new WearingStyleMapper();

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public final Object apply(Object pattern) {
      return new VtoWearingStyle((Sku.SkuItem.ItemInfo.ItemPattern) pattern);
   }
}
