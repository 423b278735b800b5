/*
 * A SingleTransformer, applied with Single.compose, that hands the upstream Single, with the
 * captured owner and index, to PhotoMakeupInternal.executeApplyResultSingle and returns what that
 * call builds.
 */
package com.renvivel.perfectlib;

public final class ApplyStageFactory implements io.reactivex.SingleTransformer {
  public final PhotoMakeupInternal owner;
  public final int index;

  public ApplyStageFactory(PhotoMakeupInternal owner, int index) {
    this.owner = owner;
    this.index = index;
  }

  public static io.reactivex.SingleTransformer create(PhotoMakeupInternal owner, int index) {
    return new ApplyStageFactory(owner, index);
  }

  @Override
  public io.reactivex.SingleSource apply(io.reactivex.Single stream) {
    return PhotoMakeupInternal.executeApplyResultSingle(owner, index, stream);
  }
}
