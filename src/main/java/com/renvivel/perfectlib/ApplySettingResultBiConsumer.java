/*
 * Shared stateless BiConsumer that forwards a HashMap and a VtoSettingResult to
 * SkuHandler.applySettingResult.
 */
package com.renvivel.perfectlib;

import java.util.HashMap;

public final class ApplySettingResultBiConsumer implements io.reactivex.functions.BiConsumer
{
   public static final ApplySettingResultBiConsumer INSTANCE = new ApplySettingResultBiConsumer();

   public static io.reactivex.functions.BiConsumer getInstance()
   {
      return INSTANCE;
   }

   @Override
   public final void accept(final Object first, final Object second)
   {
      // The casts throw ClassCastException if the pair arrives in the other order or as other
      // types.
      SkuHandler.applySettingResult((HashMap)first, (mapping.ProductMappingDatabase.VtoSettingResult)second);
   }
}
