/*
 * Adapts a Single into the look-applying flow. It holds a renderer, an index and a look GUID, and
 * apply hands these plus the upstream Single to PhotoMakeupInternal.applyLookTransformer, whose
 * result becomes the transformed source.
 */
package com.renvivel.perfectlib;

public final class ApplyLookByGuidFlowTransformer implements io.reactivex.SingleTransformer
{
   public final int index;
   public final PhotoMakeupInternal renderer;
   public final String lookGuid;

   public ApplyLookByGuidFlowTransformer(final PhotoMakeupInternal renderer, final int index, final String lookGuid)
   {
      this.renderer = renderer;
      this.index = index;
      this.lookGuid = lookGuid;
   }

   /**
    * Returns a new instance on each call, so transformers built with different GUIDs never share
    * state.
    */
   public static io.reactivex.SingleTransformer create(final PhotoMakeupInternal renderer, final int index, final String lookGuid)
   {
      return new ApplyLookByGuidFlowTransformer(renderer, index, lookGuid);
   }

   @Override
   public final io.reactivex.SingleSource apply(final io.reactivex.Single upstream)
   {
      return PhotoMakeupInternal.applyLookTransformer(renderer, index, lookGuid, upstream);
   }
}
