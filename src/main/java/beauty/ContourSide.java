package beauty;

/**
 * The sub type of a SKU item, for the effect kinds that have more than one (lashes, eyewear, face
 * contour); NONE for the others. The key is the sub type as the SKU data names it.
 */
public enum ContourSide {
    NONE(""),
    EYELASHES("eyelashes"),
    MASCARA("mascara"),
    EYEWEAR_CUBE("cube_eyewear"),
    EYEWEAR_3D("real_3D"),
    HIGHLIGHT("highlight"),
    CONTOUR("contour"),
    HIGHLIGHT_CONTOUR("highlight_contour");

    private final String key;

    ContourSide(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * The sub type that the SKU data names, whatever its case; NONE when it names none.
     */
    public static ContourSide of(MakeupType beautyMode, String subType) {
        for (ContourSide side : values()) {
            if (side.key.equalsIgnoreCase(subType)) {
                return side;
            }
        }
        return NONE;
    }
}
