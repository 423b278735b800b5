/*
 * Holds two tables that map enum ordinals to small case numbers, one for Sku.SkuStatus and one for
 * PerfectEffect; any constant not listed keeps 0.
 */
package com.renvivel.perfectlib;

import sku.Sku;

// Ordinal-to-case tables used by switch statements over these enums.
public abstract class EnumSwitchMaps {
    /**
     * Sized by values().length so every ordinal is a valid index; NOT_FOUND maps to 1, NOT_SUPPORT
     * to 2, and any other status to 0.
     */
    public static final int[] $SwitchMap$sku$Sku$Status = new int[Sku.SkuStatus.values().length];
    public static final int[] $SwitchMap$com$renvivel$perfectlib$PerfectEffect;

    static {
        // Each assignment sits in its own try so a constant missing at run time, seen as
        // NoSuchFieldError, skips only that entry instead of failing class initialization.
        try {
            $SwitchMap$sku$Sku$Status[Sku.SkuStatus.NOT_FOUND.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$sku$Sku$Status[Sku.SkuStatus.NOT_SUPPORT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // Filled after the status table; a switch on RING reads index RING.ordinal() and gets 2,
        // while an unlisted effect gets 0, the default branch.
        $SwitchMap$com$renvivel$perfectlib$PerfectEffect = new int[PerfectEffect.values().length];
        try {
            $SwitchMap$com$renvivel$perfectlib$PerfectEffect[PerfectEffect.EARRINGS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$PerfectEffect[PerfectEffect.RING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$PerfectEffect[PerfectEffect.BRACELET.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$PerfectEffect[PerfectEffect.WATCH.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
