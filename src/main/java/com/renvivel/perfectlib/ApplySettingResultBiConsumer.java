package com.renvivel.perfectlib;

import java.util.HashMap;

public final class ApplySettingResultBiConsumer implements Functions.RxBiConsumer
{
   public static final ApplySettingResultBiConsumer INSTANCE = new ApplySettingResultBiConsumer();

   public static Functions.RxBiConsumer getInstance()
   {
      return INSTANCE;
   }

   /**
    * The first argument must be a HashMap and the second a VtoSettingResult. A wrong type throws
    * ClassCastException.
    */
   @Override
   public final void accept(final Object first, final Object second)
   {
      SkuHandler.applySettingResult((HashMap)first, (VtoModels.VtoInterface.VtoSettingResult)second);
   }
}
