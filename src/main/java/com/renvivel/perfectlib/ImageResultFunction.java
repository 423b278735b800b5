/*
 * Stateless Guava Function, used through one shared INSTANCE, that maps each MakeupData.ColorItem
 * to the value ApplyEffectUtility.getColorIntensity returns for it.
 */
package com.renvivel.perfectlib;

public final class ImageResultFunction implements com.google.common.base.Function
{
  public static final ImageResultFunction INSTANCE = new ImageResultFunction();

  /**
   * Returns a {@link com.google.common.base.Function} that represents ImageResultFunction.{@link #apply}.
   */
  public static com.google.common.base.Function getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object o)
  {
    // Input that is not a ColorItem fails at the cast with ClassCastException.
    return ApplyEffectUtility.getColorIntensity((app.makeup2.MakeupData.ColorItem) o);
  }
}
