/*
 * Ties a RingVtoApplierBase to a PhotoHandAr: rendering loads a 3D ring and applies it through the
 * hand engine, getBitmap clears all effects, and destroy and onReset call check methods on that
 * PhotoHandAr.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.disposables.CompositeDisposable;

public final class RingHandEffectTask extends RingVtoApplierBase {
   public PhotoHandAr handAr;

   public RingHandEffectTask(String name, CompositeDisposable cache, source.ApplySource.Type listener, PhotoHandAr handAr) {
      super(name, cache, listener);
      this.handAr = handAr;
   }

   @Override
   public final ListenableFuture<Bitmap> renderBitmap(app.vto.HandARParameters params) {
      // The ring object is loaded from params.obbPath first, then applied with the back and palm
      // distance ratios.
      return this.handAr.handEngineCtrl.applyRing(this.handAr.loadRing3dObject(params.obbPath), params.objectDistanceRatioBack, params.objectDistanceRatioPalm);
   }

   @Override
   public final void destroy() {
      this.handAr.assertNotReleased();
   }

   @Override
   public final ListenableFuture<Bitmap> getBitmap() {
      return this.handAr.handEngineCtrl.clearAllEffects();
   }

   @Override
   public final void onReset() {
      this.handAr.validateState();
   }
}
