/*
 * Lookup table from cache.CacheRecordDao.RowType ordinals to the case numbers 1 to 4. It is filled
 * once in a static initializer so code can branch on an int for each row type.
 */
package com.renvivel.perfectlib;

public abstract class LookTypeSwitchMap
{
  public static final int[] CAROUSEL_SLIDER;

  static
  {
    // Sized to the enum's constant count at class load; any constant not assigned below keeps the
    // default 0.
    CAROUSEL_SLIDER = new int[cache.CacheRecordDao.RowType.values().length];

    try
    {
      // Each entry is guarded on its own. If a constant is missing from the RowType loaded at
      // runtime, its NoSuchFieldError is swallowed and the remaining entries are still filled.
      CAROUSEL_SLIDER[cache.CacheRecordDao.RowType.MAKEUP_LOOK.ordinal()] = 1;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      CAROUSEL_SLIDER[cache.CacheRecordDao.RowType.NAIL_LOOK.ordinal()] = 2;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      CAROUSEL_SLIDER[cache.CacheRecordDao.RowType.SKU.ordinal()] = 3;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      CAROUSEL_SLIDER[cache.CacheRecordDao.RowType.TUTORIAL.ordinal()] = 4;
    }
    catch (NoSuchFieldError ignored)
    {
    }
  }
}
