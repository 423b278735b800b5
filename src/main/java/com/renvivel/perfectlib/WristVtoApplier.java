/*
 * Wrist variant of WatchVtoApplierBase that routes its bitmap work through a HandCam: loadBitmap
 * loads a 3D object from the parameters' obb path and applies it with the distance ratio and rigid
 * body, while createPlaceholder clears all effects.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class WristVtoApplier extends WatchVtoApplierBase
{

   public WristVtoApplier(final String name, final io.reactivex.disposables.CompositeDisposable resourceCache, final source.ApplySource.Type listener, final HandCam cam)
   {
      super(name, resourceCache, listener);
      // Assigned after super returns, so cam is still null while the base constructor runs.
      this.cam = cam;
   }

   @Override
   public final com.google.common.util.concurrent.ListenableFuture<Bitmap> loadBitmap(final app.vto.HandARParameters params)
   {
      return cam.handEngineCtrl.applyWrist(cam.loadWrist3dObject(params.obbPath, true), params.objectDistanceRatio, params.rigidBody);
   }

   @Override
   public final void release()
   {
      cam.assertNotReleased();
   }

   @Override
   public final com.google.common.util.concurrent.ListenableFuture<Bitmap> createPlaceholder()
   {
      return cam.handEngineCtrl.clearAllEffects();
   }

   public HandCam cam;
}
