/*
 * Wraps MakeupCam.capturePicture as a Callable so the capture happens only when call is invoked,
 * using the camera and four boolean options captured at construction.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class CapturePictureCallable implements Callable
{
   public final boolean first;
   public final boolean second;
   public final boolean third;
   public final boolean fourth;
   public final MakeupCam cam;

   public static Callable create(final MakeupCam cam, final boolean first, final boolean second, final boolean third, final boolean fourth)
   {
      return new CapturePictureCallable(cam, first, second, third, fourth);
   }

   public CapturePictureCallable(final MakeupCam cam, final boolean first, final boolean second, final boolean third, final boolean fourth)
   {
      this.cam = cam;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final Object call()
   {
      // The four flags keep the order given to create, so swapping arguments there silently
      // changes the capture options.
      return MakeupCam.capturePicture(this.cam, this.first, this.second, this.third, this.fourth);
   }
}
