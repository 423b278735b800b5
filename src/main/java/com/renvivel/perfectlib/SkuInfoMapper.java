package com.renvivel.perfectlib;

/**
 * Maps each SkuInfo through VtoPattern.PaletteMajor.toPalette, with the captured palette as the
 * first argument.
 */
public final class SkuInfoMapper implements iu.e_2
{
  public final VtoPattern.PaletteMajor palette;

  public SkuInfoMapper(final VtoPattern.PaletteMajor palette)
  {
    this.palette = palette;
  }

  public static iu.e_2 create(final VtoPattern.PaletteMajor palette)
  {
    return new SkuInfoMapper(palette);
  }

  @Override
  public final Object apply(final Object o)
  {
    return VtoPattern.PaletteMajor.toPalette(palette, (SkuInfo) o);
  }
}
