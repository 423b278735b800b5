package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/**
 * What a tag of the {@link TagHandler} sorts: looks or the SKUs of one product type. typeName is
 * the type of the server's tag sections and of the stored tag rows, subType narrows it (the face
 * contour kinds), checkProductMask drops SKUs whose product mask is off.
 */
@Keep
public enum TagType {
    LOOK("look", "", false, Functionality.MAKEUP),
    EYE_SHADOW("eye_shadow", "", true, Functionality.MAKEUP),
    EYE_LINER("eye_line", "", true, Functionality.MAKEUP),
    EYE_LASHES("eye_lash", "", true, Functionality.MAKEUP),
    EYE_BROW("eye_brow", "", true, Functionality.MAKEUP),
    EYE_CONTACT("eye_contact", "", true, Functionality.MAKEUP),
    LIPSTICK("lipstick", "", true, Functionality.MAKEUP),
    LIP_LINER("lip_liner", "", true, Functionality.MAKEUP),
    BLUSH("blush", "", true, Functionality.MAKEUP),
    FOUNDATION("skin_toner", "", true, Functionality.MAKEUP),
    HIGHLIGHTER("face_contour_pattern", "highlight", true, Functionality.MAKEUP),
    CONTOUR("face_contour_pattern", "contour", true, Functionality.MAKEUP),
    HAIR_COLOR("hair_dye", "", true, Functionality.HAIR_COLOR),
    EYEWEAR("eye_wear", "", false, Functionality.EYEWEAR),
    EARRINGS("earrings", "", false, Functionality.EARRINGS),
    NAIL("nail", "", false, Functionality.NAIL),
    RING("ring", "", false, Functionality.RING),
    WATCH("watch", "", false, Functionality.WATCH);

    public final String typeName;
    public final String subType;
    public final boolean checkProductMask;
    private final Functionality functionality;

    TagType(String typeName, String subType, boolean checkProductMask, Functionality functionality) {
        this.typeName = typeName;
        this.subType = subType;
        this.checkProductMask = checkProductMask;
        this.functionality = functionality;
    }

    /**
     * True when the licence that {@link PerfectLib} was given doesn't cover this type's
     * functionality; the listing calls then fail.
     */
    public boolean isUnlicensed() {
        return !PerfectLib.availableFunctionalities.contains(functionality);
    }
}
