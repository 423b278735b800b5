/*
 * Completion Action for a SkuHandler.DeleteSkuSetsCallback. Each time the Action runs, the held
 * callback's onComplete is called, and no value is passed to it.
 */
package com.renvivel.perfectlib;

public final class DeleteSkuSetsCompleteTask implements io.reactivex.functions.Action {
   public final SkuHandler.DeleteSkuSetsCallback callback;

   public DeleteSkuSetsCompleteTask(SkuHandler.DeleteSkuSetsCallback callback) {
      this.callback = callback;
   }

   public static io.reactivex.functions.Action create(SkuHandler.DeleteSkuSetsCallback callback) {
      return new DeleteSkuSetsCompleteTask(callback);
   }

   @Override
   public final void run() {
      this.callback.onComplete();
   }
}
