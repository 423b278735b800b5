// Stand-in for the makeup engine's native object (a renderer): called members only; no native code runs.
package com.renvivel.perfectlib.jniproxy;

public class CUIMakeupLive {
}
