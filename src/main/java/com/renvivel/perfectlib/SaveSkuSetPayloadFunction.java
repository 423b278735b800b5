package com.renvivel.perfectlib;

public final class SaveSkuSetPayloadFunction implements Functions.Function
{
   public final SkuSets.SkuSetResponse.SkuSetPayload payload;

   public static Functions.Function create(final SkuSets.SkuSetResponse.SkuSetPayload payload)
   {
      return new SaveSkuSetPayloadFunction(payload);
   }

   public SaveSkuSetPayloadFunction(final SkuSets.SkuSetResponse.SkuSetPayload payload)
   {
      this.payload = payload;
   }

   /**
    * The incoming value is ignored. The result depends only on the payload captured at
    * construction.
    */
   @Override
   public final Object apply(final Object value)
   {
      return SkuCacheStrategyHelper.saveSkuSetPayload(this.payload);
   }
}
