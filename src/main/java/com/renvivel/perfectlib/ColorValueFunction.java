/*
 * Shared stateless Function mapping each ColorItem to MakeupCamInternal.getColorValue; any other
 * input type throws ClassCastException in apply.
 */
package com.renvivel.perfectlib;

public final class ColorValueFunction implements io.reactivex.functions.Function
{
   public static final ColorValueFunction INSTANCE = new ColorValueFunction();

   public static io.reactivex.functions.Function getInstance()
   {
      return INSTANCE;
   }

   @Override
   public final Object apply(final Object value)
   {
      return MakeupCamInternal.getColorValue((app.makeup2.MakeupData.ColorItem)value);
   }
}
