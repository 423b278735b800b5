/*
 * Wraps one native shimmer object created through UIMakeupJNI and records whether this wrapper is
 * responsible for deleting it; release frees it at most once.
 */
package com.renvivel.perfectlib.jniproxy;

public class UIShimmer {
  public transient boolean nativeOwned = true;
  public transient long nativeHandle;

  public UIShimmer(int arg0, int arg1, int arg2, int arg3) {
    this(UIMakeupJNI.new_UIShimmer(arg0, arg1, arg2, arg3), true);
  }

  public static long getNativeHandle(UIShimmer unwrap) {
    return unwrap == null ? 0 : unwrap.nativeHandle;
  }

  /**
   * With autoDispose false, the wrapper only borrows the handle: release clears the field but
   * never deletes the native object.
   */
  public UIShimmer(long nativeHandle, boolean autoDispose) {
    this.nativeOwned = autoDispose;
    this.nativeHandle = nativeHandle;
  }

  public synchronized void release() {
    if (nativeHandle != 0) {
      if (nativeOwned) {
        // The flag is cleared before deletion, and the method is synchronized, so a second
        // release, or finalize after an explicit release, finds nothing left to delete.
        nativeOwned = false;
        UIMakeupJNI.delete_UIShimmer(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  @Override
  public void finalize() {
    release();
  }
}
