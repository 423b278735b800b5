/*
 * Shared BiFunction that ignores its second argument and returns MakeupCamInternal.echoConfig
 * applied to the first, which must be a Feature2.
 */
package com.renvivel.perfectlib;

public final class EchoConfigBiFunction implements io.reactivex.functions.BiFunction
{
   public static final EchoConfigBiFunction INSTANCE = new EchoConfigBiFunction();

   public static io.reactivex.functions.BiFunction getInstance()
   {
      return INSTANCE;
   }

   @Override
   public final Object apply(final Object first, final Object second)
   {
      return MakeupCamInternal.echoConfig((Makeup.Features.Feature2)first);
   }
}
