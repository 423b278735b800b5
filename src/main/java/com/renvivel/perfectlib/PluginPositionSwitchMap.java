/*
 * Gives each PluginPosition a switch case number, looked up by the position's ordinal.
 */
package com.renvivel.perfectlib;

/**
 * The case number of each plugin position in MakeupCam.setPlugin's switches.
 */
public final class PluginPositionSwitchMap {
    /**
     * Sized by the enum's value count; any position not assigned below keeps the entry 0.
     */
    public static final int[] $SwitchMap$com$renvivel$perfectlib$PluginPosition = new int[PluginPosition.values().length];

    static {
        $SwitchMap$com$renvivel$perfectlib$PluginPosition[PluginPosition.BEFORE_MAKEUP.ordinal()] = 1;
        $SwitchMap$com$renvivel$perfectlib$PluginPosition[PluginPosition.AFTER_MAKEUP.ordinal()] = 2;
    }

    /**
     * Holds only static data, so it has no instances.
     */
    private PluginPositionSwitchMap() {
    }
}
