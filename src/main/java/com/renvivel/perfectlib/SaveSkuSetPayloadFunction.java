package com.renvivel.perfectlib;

public final class SaveSkuSetPayloadFunction implements io.reactivex.functions.Function
{
   public final SkuSets.SkuSetResponse.SkuSetPayload payload;

   public static io.reactivex.functions.Function create(final SkuSets.SkuSetResponse.SkuSetPayload payload)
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
