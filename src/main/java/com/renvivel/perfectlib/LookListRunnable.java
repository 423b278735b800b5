/*
 * When run, passes the stored list of looks to LookHandler.removeLookCaches.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class LookListRunnable implements Runnable {
  public final List looks;

  public LookListRunnable(List looks) {
    this.looks = looks;
  }

  public static Runnable create(List looks) {
    return new LookListRunnable(looks);
  }

  @Override
  public void run() {
    LookHandler.removeLookCaches(this.looks);
  }
}
