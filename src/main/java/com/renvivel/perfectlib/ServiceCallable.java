/*
 * Defers MakeupCamInternal.collectReshapeIntensities for the captured service until call() runs,
 * returning its result to whoever invokes the Callable.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class ServiceCallable implements Callable {
   public final MakeupCamInternal service;

   public ServiceCallable(MakeupCamInternal service) {
      this.service = service;
   }

   public static Callable create(MakeupCamInternal service) {
      return new ServiceCallable(service);
   }

   @Override
   public final Object call() throws Exception {
      return MakeupCamInternal.collectReshapeIntensities(this.service);
   }
}
