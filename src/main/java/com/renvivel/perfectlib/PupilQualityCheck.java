/*
 * Wraps a FaceQualityResult from the pupil-distance check and turns each of its four integer
 * quality codes into a typed enum. Each getter reads its field when called, switches on the code
 * and maps any code it does not list, such as 0, a negative value or 5, to UNKNOWN. No state is
 * kept besides the wrapped result.
 */
package com.renvivel.perfectlib;

import app.makeup2.FaceQualityResult;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Face quality check results for pupil distance detection.
 */
@Keep
@KeepPublicClassMembers
public final class PupilQualityCheck {
    public final FaceQualityResult qualityResult;

    public PupilQualityCheck(FaceQualityResult qualityResult) {
        this.qualityResult = qualityResult;
    }

    /**
     * Indicating whether the face is in the good frontal pose.
     */
    public final FaceFrontalQuality getFaceFrontalQuality() {
        // Code 1 maps to BAD and code 2 maps to GOOD; for example 0 gives UNKNOWN.
        switch (qualityResult.m_face_frontal_quality) {
            case 1:
                return FaceFrontalQuality.BAD;
            case 2:
                return FaceFrontalQuality.GOOD;
            default:
                return FaceFrontalQuality.UNKNOWN;
        }
    }

    /**
     * In each enum here, the ordinal of every constant happens to equal its code. The getters
     * still map codes through explicit switches, so reordering the constants does not change what
     * they return.
     */
    @Keep
    @KeepPublicClassMembers
    public enum FaceFrontalQuality {
        UNKNOWN,
        BAD,
        GOOD,
    }

    /**
     * Indicating the size of face region
     */
    public final FaceAreaQuality getFaceAreaQuality() {
        // Codes 1 to 4 map in order to TOO_SMALL, TOO_LARGE, OUT_OF_BOUNDARY and GOOD. For
        // example, 3 gives OUT_OF_BOUNDARY and 5 gives UNKNOWN.
        switch (qualityResult.m_face_area_quality) {
            case 1:
                return FaceAreaQuality.TOO_SMALL;
            case 2:
                return FaceAreaQuality.TOO_LARGE;
            case 3:
                return FaceAreaQuality.OUT_OF_BOUNDARY;
            case 4:
                return FaceAreaQuality.GOOD;
            default:
                return FaceAreaQuality.UNKNOWN;
        }
    }

    @Keep
    @KeepPublicClassMembers
    public enum FaceAreaQuality {
        UNKNOWN,
        TOO_SMALL,
        TOO_LARGE,
        OUT_OF_BOUNDARY,
        GOOD,
    }

    /**
     * Indicating whether the lighting and uniformity are good.
     */
    public final LightingQuality getLightingQuality() {
        // The codes are not ordered by quality: 3 is GOOD, while 4 is UNEVEN.
        switch (qualityResult.m_lighting_quality) {
            case 1:
                return LightingQuality.DARK;
            case 2:
                return LightingQuality.NORMAL;
            case 3:
                return LightingQuality.GOOD;
            case 4:
                return LightingQuality.UNEVEN;
            default:
                return LightingQuality.UNKNOWN;
        }
    }

    @Keep
    @KeepPublicClassMembers
    public enum LightingQuality {
        UNKNOWN,
        DARK,
        NORMAL,
        GOOD,
        UNEVEN
    }

    /**
     * Indicating whether the face is without glasses or contact lens.
     */
    public final NakedEyeQuality getNakedEyeQuality() {
        // Code 1 means a bare eye (YES) and code 2 means NO; any other code gives UNKNOWN.
        switch (qualityResult.m_naked_eye_quality) {
            case 1:
                return NakedEyeQuality.YES;
            case 2:
                return NakedEyeQuality.NO;
            default:
                return NakedEyeQuality.UNKNOWN;
        }
    }

    @Keep
    @KeepPublicClassMembers
    public enum NakedEyeQuality {
        UNKNOWN,
        YES,
        NO,
    }
}
