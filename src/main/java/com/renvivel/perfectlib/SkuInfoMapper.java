/*
 * RxJava mapper that converts each SkuInfo through VtoPattern.PaletteMajor.toPalette, always with
 * the one PaletteMajor captured at construction.
 */
package com.renvivel.perfectlib;

public final class SkuInfoMapper implements io.reactivex.functions.Function
{
  public final VtoPattern.PaletteMajor palette;

  public SkuInfoMapper(final VtoPattern.PaletteMajor palette)
  {
    this.palette = palette;
  }

  public static io.reactivex.functions.Function create(final VtoPattern.PaletteMajor palette)
  {
    return new SkuInfoMapper(palette);
  }

  @Override
  public final Object apply(final Object o)
  {
    return VtoPattern.PaletteMajor.toPalette(palette, (SkuInfo) o);
  }
}
