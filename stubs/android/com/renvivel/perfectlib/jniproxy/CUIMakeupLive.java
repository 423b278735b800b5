// Stand-in for the makeup engine's native object (a renderer): called members only; no native code runs.
package com.renvivel.perfectlib.jniproxy;

public class CUIMakeupLive {
    /** The stand-in tracks the one face that it reports on each frame. */
    public static int getMaxFaceCount() {
        return 1;
    }
}
