/*
 * Maps each NailPosition ordinal to a case number from 1 to 5, THUMB through LITTLE_FINGER, in a
 * table sized by NailPosition.values().length and filled once in the static block; any entry not
 * set stays 0.
 */
package com.renvivel.perfectlib;

// Ordinal lookup table used by switches over NailPosition.
public abstract class NailPositionSwitchMap {
    public static final int[] $SwitchMap$com$renvivel$perfectlib$NailPosition = new int[NailPosition.values().length];

    static {
        // Each store sits in its own try so that a NoSuchFieldError for one constant leaves the
        // other entries filled.
        try {
            $SwitchMap$com$renvivel$perfectlib$NailPosition[NailPosition.THUMB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$NailPosition[NailPosition.FOREFINGER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$NailPosition[NailPosition.MIDDLE_FINGER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$NailPosition[NailPosition.RING_FINGER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$NailPosition[NailPosition.LITTLE_FINGER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
