/*
 * Shared stateless Consumer that passes each Throwable to SkuHandler.logSkuError; other value
 * types throw ClassCastException.
 */
package com.renvivel.perfectlib;

public final class SkuQueryErrorConsumer implements io.reactivex.functions.Consumer
{
   public static final SkuQueryErrorConsumer INSTANCE = new SkuQueryErrorConsumer();

   public static io.reactivex.functions.Consumer getInstance()
   {
      return INSTANCE;
   }

   @Override
   public final void accept(final Object value)
   {
      SkuHandler.logSkuError((Throwable)value);
   }
}
