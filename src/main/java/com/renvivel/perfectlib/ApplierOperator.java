/*
 * Adapts MakeupCamInternal.applyTaskFlow to RxJava's SingleTransformer, so it can be used with
 * compose on an upstream Single together with a fixed applier and index.
 */
package com.renvivel.perfectlib;

public final class ApplierOperator implements io.reactivex.SingleTransformer {
  public final MakeupCamInternal applier;
  public final int index;

  public ApplierOperator(MakeupCamInternal applier, int index) {
    this.applier = applier;
    this.index = index;
  }

  public static io.reactivex.SingleTransformer create(MakeupCamInternal applier, int index) {
    return new ApplierOperator(applier, index);
  }

  @Override
  public io.reactivex.SingleSource apply(io.reactivex.Single upstream) {
    return MakeupCamInternal.applyTaskFlow(this.applier, this.index, upstream);
  }
}
