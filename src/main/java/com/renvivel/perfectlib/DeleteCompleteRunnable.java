/*
 * Signals completion to a captured DeleteProductsCallback: each run() of this RxJava Action calls
 * its onComplete(), so it can serve as a completion handler in a reactive chain.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

public final class DeleteCompleteRunnable implements Action {
   public final SkuHandler.DeleteProductsCallback callback;

   public DeleteCompleteRunnable(SkuHandler.DeleteProductsCallback callback) {
      this.callback = callback;
   }

   public static Action create(SkuHandler.DeleteProductsCallback callback) {
      return new DeleteCompleteRunnable(callback);
   }

   @Override
   public final void run() {
      this.callback.onComplete();
   }
}
