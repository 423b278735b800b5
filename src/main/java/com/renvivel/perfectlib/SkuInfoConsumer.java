/*
 * Calls SkuHandler.onSkuInfo with the captured handler and internal cache each time a value is
 * emitted, so the emission acts only as a trigger and the arguments are fixed per instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class SkuInfoConsumer implements Consumer {
   public final SkuHandler handler;
   public final com.renvivel.perfectlib.internal.InternalCache request;

   public SkuInfoConsumer(SkuHandler handler, com.renvivel.perfectlib.internal.InternalCache request) {
      this.handler = handler;
      this.request = request;
   }

   public static Consumer create(SkuHandler handler, com.renvivel.perfectlib.internal.InternalCache request) {
      return new SkuInfoConsumer(handler, request);
   }

   @Override
   public final void accept(Object value) {
      SkuHandler.onSkuInfo(this.handler, this.request);
   }
}
