/*
 * WatchVtoApplier.ApplyCallback that does nothing with either outcome, so an apply can run with no
 * one notified of the bitmap or the failure.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class EmptyWatchApplyCallback implements WatchVtoApplier.ApplyCallback
{
  @Override
  public final void onFailure(final Throwable throwable)
  {
  }

  @Override
  public final void onSuccess(final Bitmap bitmap)
  {
  }
}
