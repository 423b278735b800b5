package com.renvivel.perfectlib;

/**
 * Holds an error with its applier and callback so notifyClearAllEffectsFailed can run later as a Runnable.
 */
public final class NestedErrorTask implements Runnable {
   public final AbstractEffectApplier applier;
   public final Throwable throwable;
   public final AbstractEffectApplier.BitmapCallback callback;

   public NestedErrorTask(AbstractEffectApplier applier, Throwable throwable, AbstractEffectApplier.BitmapCallback callback) {
      this.applier = applier;
      this.throwable = throwable;
      this.callback = callback;
   }

   public static Runnable create(AbstractEffectApplier applier, Throwable throwable, AbstractEffectApplier.BitmapCallback callback) {
      return new NestedErrorTask(applier, throwable, callback);
   }

   @Override
   public final void run() {
      // The applier is passed explicitly because notifyClearAllEffectsFailed is static.
      AbstractEffectApplier.notifyClearAllEffectsFailed(this.applier, this.throwable, this.callback);
   }
}
