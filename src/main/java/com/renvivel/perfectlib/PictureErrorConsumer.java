/*
 * RxJava error consumer that passes each Throwable, with the captured MakeupCam.PictureCallback,
 * to MakeupCam.notifyPictureFailure.
 */
package com.renvivel.perfectlib;

public final class PictureErrorConsumer implements io.reactivex.functions.Consumer
{

  public final MakeupCam.PictureCallback callback;

  public PictureErrorConsumer(final MakeupCam.PictureCallback callback)
  {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final MakeupCam.PictureCallback callback)
  {
    return new PictureErrorConsumer(callback);
  }

  @Override
  public final void accept(final Object o)
  {
    // Input that is not a Throwable fails at the cast with ClassCastException.
    MakeupCam.notifyPictureFailure(callback, (Throwable) o);
  }

}
