/*
 * Defers a call to MakeupCamInternal.buildIntensityFlow until call runs, using the GUID set,
 * session state, filter host, flag and consumer captured at construction. Whatever
 * buildIntensityFlow returns is the callable's result, so the work happens on the thread that
 * invokes call, not the one that builds the object.
 */
package com.renvivel.perfectlib;

import java.util.Set;
import java.util.concurrent.Callable;

public final class BuildIntensityFlowCallable implements Callable
{
   public final Set guids;
   public final app.makeup2.MakeupSessionState session;
   public final app.makeup2.LiveFilterHost filterHost;
   public final boolean flag;
   public final io.reactivex.functions.Consumer consumer;

   public static Callable create(final Set guids, final app.makeup2.MakeupSessionState session, final app.makeup2.LiveFilterHost filterHost, final boolean flag, final io.reactivex.functions.Consumer consumer)
   {
      return new BuildIntensityFlowCallable(guids, session, filterHost, flag, consumer);
   }

   public BuildIntensityFlowCallable(final Set guids, final app.makeup2.MakeupSessionState session, final app.makeup2.LiveFilterHost filterHost, final boolean flag, final io.reactivex.functions.Consumer consumer)
   {
      this.guids = guids;
      this.session = session;
      this.filterHost = filterHost;
      this.flag = flag;
      this.consumer = consumer;
   }

   @Override
   public final Object call()
   {
      // The set is stored by reference by this class, so changes made to it before call runs are
      // what buildIntensityFlow sees.
      return MakeupCamInternal.buildIntensityFlow(this.guids, this.session, this.filterHost, this.flag, this.consumer);
   }
}
