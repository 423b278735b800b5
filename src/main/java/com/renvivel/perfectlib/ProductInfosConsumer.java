/*
 * Consumer that passes each emitted List, with the callback captured at creation, to
 * SkuHandler.notifyProductInfos.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ProductInfosConsumer implements io.reactivex.functions.Consumer
{
   public final SkuHandler.GetProductInfosWithGuidsCallback callback;

   public static io.reactivex.functions.Consumer create(final SkuHandler.GetProductInfosWithGuidsCallback callback)
   {
      return new ProductInfosConsumer(callback);
   }

   public ProductInfosConsumer(final SkuHandler.GetProductInfosWithGuidsCallback callback)
   {
      this.callback = callback;
   }

   @Override
   public final void accept(final Object value)
   {
      // The list is passed as is; a non-List value throws ClassCastException here.
      SkuHandler.notifyProductInfos(this.callback, (List)value);
   }
}
