package com.renvivel.perfectlib;

/**
 * Error consumer that reports each Throwable through MakeupCam.notifyPictureFailure with the
 * captured picture callback.
 */
public final class PictureErrorConsumer implements iu.d_2
{

  public final MakeupCam.PictureCallback callback;

  public PictureErrorConsumer(final MakeupCam.PictureCallback callback)
  {
    this.callback = callback;
  }

  public static iu.d_2 create(final MakeupCam.PictureCallback callback)
  {
    return new PictureErrorConsumer(callback);
  }

  @Override
  public final void accept(final Object o)
  {
    MakeupCam.notifyPictureFailure(callback, (Throwable) o);
  }

}
