/*
 * Lists the public effect types, each tied to an internal MakeupType, a ContourSide subtype and a
 * Feature. The method of maps a MakeupType and subtype pair back to a constant, with special rules
 * where several constants share a MakeupType or a mode has no constant of its own.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import beauty.ContourSide;
import beauty.Feature;
import beauty.MakeupType;

/**
 * The types of beauty effects.
 * <br><br>
 *
 */
@Keep
@KeepPublicClassMembers
public enum PerfectEffect {
    EYESHADOW(MakeupType.EYE_SHADOW, ContourSide.NONE),

    /**
     * EYELASHES and MASCARA share EYE_LASHES and differ only by subtype.
     */
    EYELASHES(MakeupType.EYE_LASHES, ContourSide.EYELASHES),
    MASCARA(MakeupType.EYE_LASHES, ContourSide.MASCARA),

    EYELINER(MakeupType.EYE_LINES, ContourSide.NONE),
    BLUSH(MakeupType.BLUSH, ContourSide.NONE),

    FOUNDATION(MakeupType.SKIN_TONER, ContourSide.NONE),

    LIPSTICK(MakeupType.LIP_STICK, ContourSide.NONE),
    HAIR_COLOR(MakeupType.HAIR_DYE, ContourSide.NONE),
    EYE_COLOR(MakeupType.EYE_CONTACT, ContourSide.NONE),
    EYEBROW(MakeupType.EYE_BROW, ContourSide.NONE),

    FACE_ART(MakeupType.FACE_ART, ContourSide.NONE),

    /**
     * EYEWEAR and EYEWEAR_3D use their own MakeupTypes, yet of maps MakeupType.EYE_WEAR onto them
     * by subtype.
     */
    EYEWEAR(MakeupType.CUBE_EYEWEAR, ContourSide.EYEWEAR_CUBE),
    EYEWEAR_3D(MakeupType.REAL_3D_EYEWEAR, ContourSide.EYEWEAR_3D),
    EARRINGS(MakeupType.EARRINGS, ContourSide.NONE),

    HEADBAND(MakeupType.HAIR_BAND, ContourSide.NONE),
    /**
     * Three constants share FACE_CONTOUR; only their subtypes tell them apart in of.
     */
    HIGHLIGHTER(MakeupType.FACE_CONTOUR, ContourSide.HIGHLIGHT, Feature.FaceHighlight),
    CONTOUR(MakeupType.FACE_CONTOUR, ContourSide.CONTOUR, Feature.FaceContourPattern),
    HIGHLIGHTER_AND_CONTOUR(MakeupType.FACE_CONTOUR, ContourSide.HIGHLIGHT_CONTOUR, Feature.HighlightContour),
    LIP_LINER(MakeupType.LIP_LINER, ContourSide.NONE, Feature.LipLiner),

    /**
     * Gets Feature.UNDEFINED explicitly rather than one derived from MakeupType.UNDEFINED.
     */
    FUN_STICKER(MakeupType.UNDEFINED, ContourSide.NONE, Feature.UNDEFINED),
    BACKGROUND(MakeupType.BACKGROUND, ContourSide.NONE, Feature.Background),

    SKIN_SMOOTH(MakeupType.SKIN_SMOOTHER, ContourSide.NONE),
    TEETH_WHITENING(MakeupType.TEETH_WHITENER, ContourSide.NONE),

    NAIL(MakeupType.NAIL, ContourSide.NONE, Feature.Nails),
    WATCH(MakeupType.WATCH, ContourSide.NONE, Feature.Watch),
    BRACELET(MakeupType.BRACELET, ContourSide.NONE, Feature.Bracelet),
    RING(MakeupType.RING, ContourSide.NONE, Feature.Ring);

    public final MakeupType beautyMode;

    public final ContourSide itemSubType;

    public final Feature feature;

    /**
     * Derives feature from beautyMode.getEventFeature(); constants that list a feature use the
     * three-argument form instead.
     */
    PerfectEffect(MakeupType beautyMode, ContourSide itemSubType) {
        this(beautyMode, itemSubType, beautyMode.getEventFeature());
    }

    PerfectEffect(MakeupType beautyMode, ContourSide itemSubType, Feature feature) {
        this.beautyMode = beautyMode;
        this.itemSubType = itemSubType;
        this.feature = feature;
    }

    public static PerfectEffect of(MakeupType beautyMode, ContourSide itemSubType) {
        // Any subtype other than EYELASHES, NONE included, gives MASCARA.
        if (beautyMode == MakeupType.EYE_LASHES) {
            if (itemSubType == ContourSide.EYELASHES) {
                return EYELASHES;
            }
            return MASCARA;

        } else if (beautyMode == MakeupType.FACE_ART_LAYER_2) {
            // The second face-art layer has no constant of its own and folds into FACE_ART
            // whatever the subtype.
            return FACE_ART;

        } else if (beautyMode == MakeupType.EYE_WEAR) {
            // Matches an eyewear constant on itemSubType alone. EYEWEAR_CUBE gives EYEWEAR
            // and EYEWEAR_3D gives EYEWEAR_3D. Any other subtype, such as the NONE a SKU set
            // passes, gives EYEWEAR.
            for (PerfectEffect pe : values()) {
                if ((pe == EYEWEAR || pe == EYEWEAR_3D) && pe.itemSubType == itemSubType) {
                    return pe;
                }
            }
            return EYEWEAR;
        }

        // Returns the first constant in declaration order whose pair matches both values; e.g.
        // FACE_CONTOUR with HIGHLIGHT gives HIGHLIGHTER, and an unmatched pair reaches the
        // exception.
        for (PerfectEffect pe : values()) {
            if (pe.beautyMode == beautyMode && pe.itemSubType == itemSubType) {
                return pe;
            }
        }

        throw new IllegalArgumentException("Unsupported mode=" + beautyMode + ", itemSubType=" + itemSubType);
    }
}
