package com.renvivel.perfectlib;

/**
 * Stateless mapper from a ColorItem to the value CollectionHelper.getColorIntensity gives for it.
 */
public final class ImageResultFunction implements pt.a_2
{
  public static final ImageResultFunction INSTANCE = new ImageResultFunction();

  /**
   * Returns a {@link pt.a_2} that represents ImageResultFunction.{@link #apply}.
   */
  public static pt.a_2 getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object o)
  {
    return CollectionHelper.getColorIntensity((LiveMakeup.ColorData.ColorItem) o);
  }
}
