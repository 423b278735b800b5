package com.renvivel.perfectlib;

public final class ClearAllEffectsSuccessConsumer implements io.reactivex.functions.Consumer
{
   public final AbstractEffectApplier session;
   public final AbstractEffectApplier.BitmapCallback listener;

   public static io.reactivex.functions.Consumer create(final AbstractEffectApplier session, final AbstractEffectApplier.BitmapCallback listener)
   {
      return new ClearAllEffectsSuccessConsumer(session, listener);
   }

   public ClearAllEffectsSuccessConsumer(final AbstractEffectApplier session, final AbstractEffectApplier.BitmapCallback listener)
   {
      this.session = session;
      this.listener = listener;
   }

   /**
    * The value must be an Optional. It is passed on without checking isSuccess, together with the
    * captured session and listener.
    */
   @Override
   public final void accept(final Object value)
   {
      AbstractEffectApplier.onClearAllEffectsComplete(this.session, this.listener, (com.google.common.base.Optional) value);
   }
}
