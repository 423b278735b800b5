/*
 * Adapts PhotoMakeupInternal.applyDownloadedVtoSettings to an RxJava Function by capturing its
 * four arguments at creation, so an upstream emission only triggers the call.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class EffectApplyDownloadedSettingsFunction implements io.reactivex.functions.Function {
   public final PhotoMakeupInternal photoMakeup;
   public final int index;
   public final List list;
   public final EffectConfig config;

   public EffectApplyDownloadedSettingsFunction(PhotoMakeupInternal photoMakeup, int index, List list, EffectConfig config) {
      this.photoMakeup = photoMakeup;
      this.index = index;
      this.list = list;
      this.config = config;
   }

   public static io.reactivex.functions.Function create(PhotoMakeupInternal photoMakeup, int index, List list, EffectConfig config) {
      return new EffectApplyDownloadedSettingsFunction(photoMakeup, index, list, config);
   }

   /**
    * The incoming value is ignored, and the result depends only on the captured fields, so each
    * emission repeats the same call.
    */
   @Override
   public final Object apply(Object value) {
      return PhotoMakeupInternal.applyDownloadedVtoSettings(this.photoMakeup, this.index, this.list, this.config);
   }
}
