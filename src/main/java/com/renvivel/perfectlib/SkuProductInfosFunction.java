/*
 * Shared stateless Function that turns each List into product infos via
 * SkuHandler.buildProductInfos; a non-List input throws ClassCastException.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class SkuProductInfosFunction implements io.reactivex.functions.Function
{
   public static final SkuProductInfosFunction INSTANCE = new SkuProductInfosFunction();

   public static io.reactivex.functions.Function getInstance()
   {
      return INSTANCE;
   }

   @Override
   public final Object apply(final Object value)
   {
      return SkuHandler.buildProductInfos((List)value);
   }
}
