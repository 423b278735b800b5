/*
 * Holds the empty static method that OnPictureTakenListener.NOP refers to, so the default listener
 * does nothing.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
class NoOpPictureTakenListener {
    public static void onTaken() {}
}
