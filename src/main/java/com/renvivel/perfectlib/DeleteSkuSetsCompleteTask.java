package com.renvivel.perfectlib;

public final class DeleteSkuSetsCompleteTask implements RxFunctions.Action2 {
   public final SkuHandler.DeleteSkuSetsCallback callback;

   public DeleteSkuSetsCompleteTask(SkuHandler.DeleteSkuSetsCallback callback) {
      this.callback = callback;
   }

   public static RxFunctions.Action2 create(SkuHandler.DeleteSkuSetsCallback callback) {
      return new DeleteSkuSetsCompleteTask(callback);
   }

   /**
    * This action carries no result or error. It only calls the captured callback's onComplete.
    */
   @Override
   public final void run() {
      this.callback.onComplete();
   }
}
