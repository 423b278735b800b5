/*
 * Builds two int tables, indexed by enum ordinal, that translate DownloadCacheStrategy and
 * MakeupType constants into case numbers starting at 1, filled once in the static initializer when
 * the class loads.
 */
package com.renvivel.perfectlib;

// Ordinal lookup tables used by switch statements over these enums.
public abstract class SwitchMapHolder
{
   /**
    * Sized from values().length so every ordinal has a slot; a slot not assigned below stays 0.
    */
   public static final int[] $SwitchMap$com$renvivel$perfectlib$DownloadCacheStrategy = new int[DownloadCacheStrategy.values().length];
   /**
    * Only nine MakeupType constants get numbers; every other MakeupType ordinal reads 0.
    */
   public static final int[] $SwitchMap$SkuTypes$Category;

   /**
    * Each assignment sits in its own try so that if an enum constant is absent at run time,
    * NoSuchFieldError skips only that entry and the rest of the table is still filled.
    */
   static
   {
      try
      {
         $SwitchMap$com$renvivel$perfectlib$DownloadCacheStrategy[DownloadCacheStrategy.CACHE_FIRST.ordinal()] = 1;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
         $SwitchMap$com$renvivel$perfectlib$DownloadCacheStrategy[DownloadCacheStrategy.UPDATE_FIRST.ordinal()] = 2;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
         $SwitchMap$com$renvivel$perfectlib$DownloadCacheStrategy[DownloadCacheStrategy.CACHE_FIRST_THEN_UPDATE.ordinal()] = 3;
      }
      catch (NoSuchFieldError e)
      {
      }
      // Must be allocated before the first MakeupType assignment below.
      $SwitchMap$SkuTypes$Category = new int[beauty.MakeupType.values().length];
      try
      {
         $SwitchMap$SkuTypes$Category[beauty.MakeupType.SKIN_TONER.ordinal()] = 1;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
         $SwitchMap$SkuTypes$Category[beauty.MakeupType.HAIR_DYE.ordinal()] = 2;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
         $SwitchMap$SkuTypes$Category[beauty.MakeupType.EYE_WEAR.ordinal()] = 3;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
         $SwitchMap$SkuTypes$Category[beauty.MakeupType.HAIR_BAND.ordinal()] = 4;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
         $SwitchMap$SkuTypes$Category[beauty.MakeupType.NECKLACE.ordinal()] = 5;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
         $SwitchMap$SkuTypes$Category[beauty.MakeupType.EARRINGS.ordinal()] = 6;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
         $SwitchMap$SkuTypes$Category[beauty.MakeupType.FACE_CONTOUR.ordinal()] = 7;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
         $SwitchMap$SkuTypes$Category[beauty.MakeupType.EYE_SHADOW.ordinal()] = 8;
      }
      catch (NoSuchFieldError e)
      {
      }
      try
      {
         // Example: the slot at LIP_LINER's ordinal gets 9, so a lookup with
         // MakeupType.LIP_LINER.ordinal() returns 9.
         $SwitchMap$SkuTypes$Category[beauty.MakeupType.LIP_LINER.ordinal()] = 9;
      }
      catch (NoSuchFieldError e)
      {
      }
   }
}
