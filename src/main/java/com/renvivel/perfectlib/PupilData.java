package com.renvivel.perfectlib;

import app.makeup2.ProgressState;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Hold the resultant data of the pupil distance calculation.
 */
@Keep
@KeepPublicClassMembers
public final class PupilData {
    public final ProgressState pupilResult;

    public PupilData(ProgressState pupilResult) {
        this.pupilResult = pupilResult;
    }

    /**
     * Indicating whether this data is valid or not. You should only use the pupil distance
     * if this is true.
     */
    public final boolean isValid() {
        // A null pupilResult makes this and getPupilDistance throw NullPointerException.
        return pupilResult.is_success;
    }

    /**
     * The resultant pupil distance. Valid if and only if {@link #isValid()}
     * returns true.
     */
    public final float getPupilDistance() {
        // Returns the stored value whether or not the check succeeded, so callers must test
        // isValid first.
        return pupilResult.pd;
    }
}
