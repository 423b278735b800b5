/*
 * Names the five finger positions a nail effect targets, each tied to a short lowercase string
 * used for matching.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public enum NailPosition {
    THUMB("thumb"),
    FOREFINGER("fore"),
    MIDDLE_FINGER("middle"),
    RING_FINGER("ring"),
    LITTLE_FINGER("little");

    public final String lookString;

    NailPosition(String lookString) {
        this.lookString = lookString;
    }

    /**
     * Case-insensitive match on lookString, e.g. "Fore" gives FOREFINGER; an unknown string or
     * null throws AssertionError.
     */
    public static NailPosition of(String typeString) {
        for (NailPosition type : values()) {
            if (type.lookString.equalsIgnoreCase(typeString)) {
                return type;
            }
        }

        throw new AssertionError("Unknown type=" + typeString);
    }
}
