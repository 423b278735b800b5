package com.renvivel.perfectlib;

public final class MakeupErrorFunction implements RxFunctions.Function {
  public static final MakeupErrorFunction instance =
      new MakeupErrorFunction();

  public static RxFunctions.Function getInstance() {
    return instance;
  }

  /**
   * Maps a release failure to the value returned by logReleaseFailure.
   */
  @Override
  public Object apply(Object throwable)
  {
    return MakeupCam.logReleaseFailure((Throwable) throwable);
  }
}
