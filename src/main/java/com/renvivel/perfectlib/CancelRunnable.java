/*
 * Wraps a Cancelable so its cancel() can be handed to any API that takes a plain Runnable; each
 * run() cancels again.
 */
package com.renvivel.perfectlib;

public final class CancelRunnable implements Runnable {
   public final Cancelable cancelable;

   public CancelRunnable(Cancelable cancelable) {
      this.cancelable = cancelable;
   }

   public static Runnable create(Cancelable cancelable) {
      return new CancelRunnable(cancelable);
   }

   @Override
   public final void run() {
      this.cancelable.cancel();
   }
}
