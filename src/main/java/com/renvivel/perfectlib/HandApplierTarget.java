package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/**
 * What the hand appliers (nail, ring, watch, bracelet) apply effects on: a {@link HandCam} or a
 * {@link PhotoHandAr}.
 */
@Keep
public interface HandApplierTarget {
}
