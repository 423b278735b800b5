/*
 * Adapts an RxJava Consumer to AbstractNailVtoApplier.handleApplyResult. Each emitted value is
 * cast to ApplyResults.ApplyResult and passed to that static method, together with the applier and
 * callback fixed at construction.
 */
package com.renvivel.perfectlib;

public final class ApplyResultConsumer implements io.reactivex.functions.Consumer {
   public final AbstractNailVtoApplier applier;
   public final NailVtoApplier.ApplyCallback callback;

   public ApplyResultConsumer(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback) {
      this.applier = applier;
      this.callback = callback;
   }

   public static io.reactivex.functions.Consumer create(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback) {
      return new ApplyResultConsumer(applier, callback);
   }

   @Override
   public final void accept(Object result) {
      // A value of any other type throws ClassCastException here.
      AbstractNailVtoApplier.handleApplyResult(this.applier, this.callback, (ApplyResults.ApplyResult)result);
   }
}
