/*
 * Defers AbstractNailVtoApplier.clearAllTask for the captured applier and index until the callable
 * runs, then returns whatever that method produces.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class VtoSettingCallable implements Callable {
  public final AbstractNailVtoApplier owner;
  public final int index;

  public VtoSettingCallable(AbstractNailVtoApplier owner, int index) {
    this.owner = owner;
    this.index = index;
  }

  public static Callable create(AbstractNailVtoApplier owner,
                                                        int index) {
    return new VtoSettingCallable(owner, index);
  }

  @Override
  public Object call() {
    return AbstractNailVtoApplier.clearAllTask(owner, index);
  }
}
