package com.renvivel.perfectlib.internal;

/**
 * The modules that this build of the library holds. Whether a module may be used is decided
 * apart from these, by the license schedule that the init call gets from the server.
 */
public final class BuildFlags {
    /** A release build. */
    public static final boolean PRODUCTION = true;
    public static final boolean hasContent = true;
    public static final boolean hasTutorial = true;
    public static final boolean hasMakeup = true;
    public static final boolean hasFaceTracking = true;
    public static final boolean hasFaceAttribute = true;
    public static final boolean hasHairStyle = true;
    public static final boolean hasShadeFinder = true;
    public static final boolean hasSkinCare = true;
    /** Nails, rings, watches and bracelets. */
    public static final boolean hasHandProducts = true;
    public static final boolean watchEnabled = true;
    public static final boolean braceletEnabled = true;

    private BuildFlags() {
    }
}
