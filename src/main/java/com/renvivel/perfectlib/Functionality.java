package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * A feature of the library that the license may offer; init reports the ones that are available.
 */
@Keep
@KeepPublicClassMembers
public enum Functionality {
    MAKEUP,
    HAIR_COLOR,
    RESHAPE,
    EYEWEAR,
    EYEWEAR_3D,
    EARRINGS,
    FUN_STICKER,
    BACKGROUND,
    SHADE_FINDER,
    SKIN_CARE,
    FACE_ATTRIBUTE,
    HAIR_STYLIST,
    NAIL,
    RING,
    WATCH,
    BRACELET
}
