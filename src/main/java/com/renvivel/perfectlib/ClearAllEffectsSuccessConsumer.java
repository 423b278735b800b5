package com.renvivel.perfectlib;

public final class ClearAllEffectsSuccessConsumer implements io.reactivex.functions.Consumer
{
   public final EffectSession session;
   public final EffectSession.ApplyListener listener;

   public static io.reactivex.functions.Consumer create(final EffectSession session, final EffectSession.ApplyListener listener)
   {
      return new ClearAllEffectsSuccessConsumer(session, listener);
   }

   public ClearAllEffectsSuccessConsumer(final EffectSession session, final EffectSession.ApplyListener listener)
   {
      this.session = session;
      this.listener = listener;
   }

   /**
    * The value must be an Outcome. It is passed on without checking isSuccess, together with the
    * captured session and listener.
    */
   @Override
   public final void accept(final Object value)
   {
      EffectSession.onClearAllEffectsSuccess(this.session, this.listener, (Outcomes.Outcome)value);
   }
}
