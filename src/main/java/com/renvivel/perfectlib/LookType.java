package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/** Which looks a LookHandler call works on: the makeup looks or the nail looks. */
@Keep
public enum LookType {
    MAKEUP,
    NAIL
}
