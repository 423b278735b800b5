/*
 * Callable that defers NailVtoApplier.createApplier for the captured HandApplierTarget until
 * call() runs, returning the created result as Object.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class NailApplierCallable implements Callable {
  public final HandApplierTarget target;

  public NailApplierCallable(HandApplierTarget target) {
    this.target = target;
  }

  public static Callable create(HandApplierTarget target) {
    return new NailApplierCallable(target);
  }

  @Override
  public final Object call() {
    return NailVtoApplier.createApplier(target);
  }
}
