/*
 * Reports each emitted Boolean, paired with the SKU id captured at construction, to
 * SkuHandler.notifySkuSelected; the id stays fixed for every emission.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class SkuIdBooleanConsumer implements Consumer {
   public final String skuId;

   public SkuIdBooleanConsumer(String skuId) {
      this.skuId = skuId;
   }

   public static Consumer create(String skuId) {
      return new SkuIdBooleanConsumer(skuId);
   }

   @Override
   public final void accept(Object selected) {
      SkuHandler.notifySkuSelected(this.skuId, (Boolean) selected);
   }
}
