package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Where a {@link MakeupPlugin} is drawn: on the camera frame before the makeup, or on the result.
 */
@Keep
@KeepPublicClassMembers
public enum PluginPosition {
    BEFORE_MAKEUP,
    AFTER_MAKEUP
}
