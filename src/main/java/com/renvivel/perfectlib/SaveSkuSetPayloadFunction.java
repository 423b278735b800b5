/*
 * Function that ignores its input and returns SkuCacheStrategyHelper.saveSkuSetPayload for the
 * SkuSet captured at creation.
 */
package com.renvivel.perfectlib;

public final class SaveSkuSetPayloadFunction implements io.reactivex.functions.Function
{
   public final app.skuset.ResultHolder.SkuSet payload;

   public static io.reactivex.functions.Function create(final app.skuset.ResultHolder.SkuSet payload)
   {
      return new SaveSkuSetPayloadFunction(payload);
   }

   public SaveSkuSetPayloadFunction(final app.skuset.ResultHolder.SkuSet payload)
   {
      this.payload = payload;
   }

   @Override
   public final Object apply(final Object value)
   {
      // Because the argument is unused, the upstream value only acts as a trigger for the save.
      return SkuCacheStrategyHelper.saveSkuSetPayload(this.payload);
   }
}
