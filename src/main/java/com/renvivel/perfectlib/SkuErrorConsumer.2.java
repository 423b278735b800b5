package com.renvivel.perfectlib;

public final class SkuErrorConsumer implements io.reactivex.functions.Consumer
{
   public static final SkuErrorConsumer INSTANCE = new SkuErrorConsumer();

   public static io.reactivex.functions.Consumer getInstance()
   {
      return INSTANCE;
   }

   /**
    * Expects a Throwable. Stateless, so the single INSTANCE is shared.
    */
   @Override
   public final void accept(final Object value)
   {
      SkuHandler.handleError((Throwable)value);
   }
}
