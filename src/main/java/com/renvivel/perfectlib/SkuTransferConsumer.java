/*
 * On each emission, calls SkuHandler.transferSku with the internal cache and SkuSetDownloader
 * captured at construction; the emitted value only triggers the call and is not passed on.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class SkuTransferConsumer implements Consumer {
   public final com.renvivel.perfectlib.internal.InternalCache request;
   public final SkuSetDownloader product;

   public SkuTransferConsumer(com.renvivel.perfectlib.internal.InternalCache request, SkuSetDownloader product) {
      this.request = request;
      this.product = product;
   }

   public static Consumer create(com.renvivel.perfectlib.internal.InternalCache request, SkuSetDownloader product) {
      return new SkuTransferConsumer(request, product);
   }

   @Override
   public final void accept(Object value) {
      SkuHandler.transferSku(this.request, this.product);
   }
}
