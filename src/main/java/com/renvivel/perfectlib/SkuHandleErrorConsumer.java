/*
 * Shared stateless Consumer that forwards each Throwable to SkuHandler.handleError; non-Throwable
 * values throw ClassCastException.
 */
package com.renvivel.perfectlib;

public final class SkuHandleErrorConsumer implements io.reactivex.functions.Consumer
{
   public static final SkuHandleErrorConsumer INSTANCE = new SkuHandleErrorConsumer();

   public static io.reactivex.functions.Consumer getInstance()
   {
      return INSTANCE;
   }

   @Override
   public final void accept(final Object value)
   {
      SkuHandler.handleError((Throwable)value);
   }
}
