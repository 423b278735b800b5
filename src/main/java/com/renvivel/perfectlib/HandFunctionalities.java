/*
 * Holds eight immutable flags, one for each hand accessory (nail, ring, watch, bracelet) in live
 * and photo modes. The no-argument constructor turns every flag off, while the PrefsReader
 * constructor reads each flag under its own fixed key and passes true as the default value to
 * getBoolean. Fields are final, so an instance is a snapshot taken at construction and must be
 * rebuilt to reflect later preference changes.
 */
package com.renvivel.perfectlib;

import app.quicklaunch.PrefsReader;
import com.google.common.base.MoreObjects;

public final class HandFunctionalities {
    /**
     * Preference keys are opaque constants; each one is read by exactly one flag in the
     * PrefsReader constructor.
     */
    private static final String KEY_BRACELET_LIVE_ENABLED = "6e526351-5032-48d2-8f3e-961c82d8af39";
    private static final String KEY_BRACELET_PHOTO_ENABLED = "8a4482f9-6238-4c9d-a238-14fca3e7abab";
    private static final String KEY_NAIL_LIVE_ENABLED = "4dc308f1-eada-4e49-aa1e-0b3bfd3d509e";
    private static final String KEY_NAIL_PHOTO_ENABLED = "25f91c6e-7522-4294-8a86-c2349ecfa982";
    private static final String KEY_RING_LIVE_ENABLED = "adbd8b48-5bcb-465b-9079-c0ad816007b5";
    private static final String KEY_RING_PHOTO_ENABLED = "ca796e8e-5512-43a9-baa7-8cfafb16051c";
    private static final String KEY_WATCH_LIVE_ENABLED = "9fb8b2f9-c36b-4bdf-ae05-ba0ac6a4eeea";
    private static final String KEY_WATCH_PHOTO_ENABLED = "05b09271-4b74-40f1-8281-752cee3036c2";
    public final boolean braceletLiveEnabled;
    public final boolean braceletPhotoEnabled;
    public final boolean nailLiveEnabled;
    public final boolean nailPhotoEnabled;
    public final boolean ringLiveEnabled;
    public final boolean ringPhotoEnabled;
    public final boolean watchLiveEnabled;
    public final boolean watchPhotoEnabled;

    /**
     * Produces an instance with all eight flags false.
     */
    public HandFunctionalities() {
        this.nailLiveEnabled = false;
        this.nailPhotoEnabled = false;
        this.ringLiveEnabled = false;
        this.ringPhotoEnabled = false;
        this.watchLiveEnabled = false;
        this.watchPhotoEnabled = false;
        this.braceletLiveEnabled = false;
        this.braceletPhotoEnabled = false;
    }

    /**
     * Each read passes true as the default argument, the opposite of the no-argument constructor,
     * which sets all flags false.
     */
    public HandFunctionalities(PrefsReader prefsReader) {
        this.nailLiveEnabled = prefsReader.getBoolean(KEY_NAIL_LIVE_ENABLED, true);
        this.nailPhotoEnabled = prefsReader.getBoolean(KEY_NAIL_PHOTO_ENABLED, true);
        this.ringLiveEnabled = prefsReader.getBoolean(KEY_RING_LIVE_ENABLED, true);
        this.ringPhotoEnabled = prefsReader.getBoolean(KEY_RING_PHOTO_ENABLED, true);
        this.watchLiveEnabled = prefsReader.getBoolean(KEY_WATCH_LIVE_ENABLED, true);
        this.watchPhotoEnabled = prefsReader.getBoolean(KEY_WATCH_PHOTO_ENABLED, true);
        this.braceletLiveEnabled = prefsReader.getBoolean(KEY_BRACELET_LIVE_ENABLED, true);
        this.braceletPhotoEnabled = prefsReader.getBoolean(KEY_BRACELET_PHOTO_ENABLED, true);
    }

    @Override
    public String toString() {
        // Labels use an is-prefix that the field names lack, and they appear in nail, ring, watch,
        // bracelet order with live before photo.
        return MoreObjects.toStringHelper("HandFunctionalities").add("isNailLiveEnabled", this.nailLiveEnabled).add("isNailPhotoEnabled", this.nailPhotoEnabled).add("isRingLiveEnabled", this.ringLiveEnabled).add("isRingPhotoEnabled", this.ringPhotoEnabled).add("isWatchLiveEnabled", this.watchLiveEnabled).add("isWatchPhotoEnabled", this.watchPhotoEnabled).add("isBraceletLiveEnabled", this.braceletLiveEnabled).add("isBraceletPhotoEnabled", this.braceletPhotoEnabled).toString();
    }
}
