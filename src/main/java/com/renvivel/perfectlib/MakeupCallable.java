/*
 * Runs PhotoMakeup.analyzeFaces on the captured PhotoMakeup and image frame only when called, so
 * the analysis happens on whichever thread invokes the callable.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class MakeupCallable implements Callable {
  public final PhotoMakeup makeup;
  public final live.FrameBuffers.ImageFrame callback;

  public MakeupCallable(PhotoMakeup makeup, live.FrameBuffers.ImageFrame callback) {
    this.makeup = makeup;
    this.callback = callback;
  }

  public static Callable create(PhotoMakeup makeup, live.FrameBuffers.ImageFrame callback) {
    return new MakeupCallable(makeup, callback);
  }

  @Override
  public Object call() {
    return PhotoMakeup.analyzeFaces(makeup, callback);
  }
}
