package com.renvivel.perfectlib;

public final class ApplyLookByGuidFlowTransformer implements Flows.FlowTransformer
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

   public static Flows.FlowTransformer create(final PhotoMakeupInternal renderer, final int index, final String lookGuid)
   {
      return new ApplyLookByGuidFlowTransformer(renderer, index, lookGuid);
   }

   /**
    * Renderer, index and look GUID are fixed at construction, so the upstream flow is the only
    * per-call input. The constructor takes renderer before index.
    */
   @Override
   public final Flows.FlowSource apply(final Flows.Flow upstream)
   {
      return PhotoMakeupInternal.applyLookTransformer(renderer, index, lookGuid, upstream);
   }
}
