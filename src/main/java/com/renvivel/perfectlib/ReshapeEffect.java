package com.renvivel.perfectlib;

import beauty.MakeupType;
import app.core.ValueRanges;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * The enum contains all the supported reshape effect of engines.
 */
@Keep
@KeepPublicClassMembers
public enum ReshapeEffect {
    //@formatter:off
    /** 
     * Change face shape, slim or plump. [min]-[max]
     */
    FACE_SHAPE_OVERALL              (MakeupType.FACE_RESHAPE),
    /** 
     * Change left face shape, slim or plump[min]-[max]
     */
    FACE_SHAPE_LEFT                 (MakeupType.FACE_RESHAPE_LEFT),
    /** 
     * Change right face shape, slim or plump[min]-[max]
     */
    FACE_SHAPE_RIGHT                (MakeupType.FACE_RESHAPE_RIGHT),
    /** 
     * Change face width, slim or wide. [min]-[max]
     */
    FACE_WIDTH                      (MakeupType.FACE_WIDTH),
    /** 
     * Jaw, narrow or wide. [min]-[max]
     */
    JAW                             (MakeupType.FACE_JAW),
    /** 
     * Facial feature position -> cheek bone, Flat or high. Range: [min]-[max]
     */
    CHEEKBONE                       (MakeupType.FACE_CHEEKBONE),
    /** 
     * Chin length, get longer or shorter. Range: [min]-[max]
     */
    CHIN_LENGTH                     (MakeupType.CHIN_LENGTH),
    /** 
     * Adjust the overall shape of the chin. Pointy or round. Range: [min]-[max]
     */
    CHIN_SHAPE_OVERALL              (MakeupType.CHIN_RESHAPE),
    /** 
     * Adjust the overall shape of the left chin. Pointy or round. Range: [min]-[max]
     */
    CHIN_SHAPE_LEFT                 (MakeupType.CHIN_RESHAPE_LEFT),
    /** 
     * Adjust the overall shape of the right chin. Pointy or round. Range: [min]-[max]
     */
    CHIN_SHAPE_RIGHT                (MakeupType.CHIN_RESHAPE_RIGHT),
    /** 
     * Nose size, smaller or bigger [min]-[max]
     */
    NOSE_SIZE                       (MakeupType.NOSE_SIZE),
    /** 
     * Move the entire nose up and down. [min]-[max]
     */
    NOSE_LIFT                       (MakeupType.NOSE_LENGTH),
    /** 
     * Nose bridge, thin or wide. The range from left to right: [min]-[max]
     */
    NOSE_BRIDGE                     (MakeupType.NOSE_BRIDGE),
    /** 
     * Nose tip, up or down. The range from left to right: [min]-[max]
     */
    NOSE_TIP                        (MakeupType.NOSE_TIP),
    /** 
     * Nose wings, down or up. The range from left to right: [min]-[max]
     */
    NOSE_WING                       (MakeupType.NOSE_WING),
    /** 
     * Nose width, narrow or wide. The range from left to right: [min]-[max]
     */
    NOSE_WIDTH                      (MakeupType.NOSE_WIDTH),
    /** 
     * Resize lip. Smaller or bigger  Range: [min]-[max]
     */
    LIP_SIZE                        (MakeupType.LIP_SIZE),
    /** 
     * Lip width, narrow or wide. The range from left to right: [min]-[max]
     */
    LIP_WIDTH                       (MakeupType.LIP_WIDTH),
    /** 
     * Lip Height, thin or filled. The range from top to bottom: [min]-[max]
     */
    LIP_HEIGHT_OVERALL              (MakeupType.LIP_HEIGHT),
    /** 
     * Upper lip height, thin or filled. The range from top to bottom: [min]-[max]
     */
    LIP_HEIGHT_UPPER                (MakeupType.LIP_HEIGHT_UPPER),
    /** 
     * Lower lip height, thin or filled. The range from top to bottom: [min]-[max]
     */
    LIP_HEIGHT_LOWER                (MakeupType.LIP_HEIGHT_LOWER),
    /** 
     * Make cupids bow pout or flat.  Range: [min]-[max]
     */
    LIP_PEAK                        (MakeupType.LIP_PEAK),
    /** 
     * Resize the overall eye size. Bigger or smaller.  Range: [min]-[max]
     */
    EYE_SIZE_OVERALL                (MakeupType.EYE_SIZE),
    /** 
     * Resize the left eye size. Bigger or smaller.  Range: [min]-[max]
     */
    EYE_SIZE_LEFT                   (MakeupType.EYE_SIZE_LEFT),
    /** 
     * Resize the right eye size. Bigger or smaller.  Range: [min]-[max]
     */
    EYE_SIZE_RIGHT                  (MakeupType.EYE_SIZE_RIGHT),
    /** 
     * Eye width, narrow or wide. Range: [min]-[max]
     */
    EYE_WIDTH                       (MakeupType.EYE_WIDTH),
    /** 
     * Vertical opening height of the eyes. Uptilted or downtilted. Range: [min]-[max]
     */
    EYE_HEIGHT                      (MakeupType.EYE_HEIGHT),
    /** 
     * Distance between two eyes. Wider or closer. Range: [min]-[max]
     */
    EYE_DISTANCE                    (MakeupType.EYE_DISTANCE),
    /** 
     * Adjust the slanted angle of eyes. Range: [min]-[max]
     */
    EYE_ANGLE                       (MakeupType.EYE_SLANT),
    /**
     * Each constant is bound to one engine MakeupType. That type also decides which range check
     * applies to the constant's intensity.
     */
    ;// @formatter:on

    public final MakeupType beautyMode;

    ReshapeEffect(MakeupType beautyMode) {
        this.beautyMode = beautyMode;
    }

    /**
     * Only CHEEKBONE and JAW are validated with checkPercent. Every other constant, including any
     * new one, goes through checkSignedPercent. fieldName is used only to label the failure. An
     * out-of-range value is reported by throwing, which getValidIntensity relies on.
     */
    public final int checkAndGetValidIntensity(int intensity, String fieldName) {
        if (beautyMode == MakeupType.FACE_CHEEKBONE || beautyMode == MakeupType.FACE_JAW)
            return ValueRanges.checkPercent(intensity, fieldName);
        else
            return ValueRanges.checkSignedPercent(intensity, fieldName);
    }

    /**
     * Gets a valid intensity of this reshape effect. If input &lt; min or input &gt; max,
     * will return 0 instead
     */
    public final int getValidIntensity(int intensity) {
        // Any Throwable from the check, not only a range error, becomes 0. So 0 is both the reset
        // value and the fallback for rejected input. The "intensity" label only affects the
        // swallowed exception.
        try {
            return checkAndGetValidIntensity(intensity, "intensity");
        } catch (Throwable e) {
            return 0;
        }
    }
}
