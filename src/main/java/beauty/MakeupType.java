package beauty;

/**
 * The kinds of makeup effect that the library applies (the beauty mode of a product or an effect).
 */
public enum MakeupType {
    BACKGROUND,
    BLUSH,
    BRACELET,
    CHIN_LENGTH,
    CHIN_RESHAPE,
    CHIN_RESHAPE_LEFT,
    CHIN_RESHAPE_RIGHT,
    CUBE_EYEWEAR,
    EARRINGS,
    EYE_BROW,
    EYE_CONTACT,
    EYE_DISTANCE,
    EYE_HEIGHT,
    EYE_LASHES,
    EYE_LINES,
    EYE_SHADOW,
    EYE_SIZE,
    EYE_SIZE_LEFT,
    EYE_SIZE_RIGHT,
    EYE_SLANT,
    EYE_WEAR,
    EYE_WIDTH,
    FACE_ART,
    FACE_ART_LAYER_2,
    FACE_CHEEKBONE,
    FACE_CONTOUR,
    FACE_JAW,
    FACE_RESHAPE,
    FACE_RESHAPE_LEFT,
    FACE_RESHAPE_RIGHT,
    FACE_WIDTH,
    HAIR_BAND,
    HAIR_DYE,
    LIP_HEIGHT,
    LIP_HEIGHT_LOWER,
    LIP_HEIGHT_UPPER,
    LIP_LINER,
    LIP_PEAK,
    LIP_SIZE,
    LIP_STICK,
    LIP_WIDTH,
    NAIL,
    NECKLACE,
    NOSE_BRIDGE,
    NOSE_LENGTH,
    NOSE_SIZE,
    NOSE_TIP,
    NOSE_WIDTH,
    NOSE_WING,
    REAL_3D_EYEWEAR,
    RING,
    SKIN_SMOOTHER,
    SKIN_TONER,
    TEETH_WHITENER,
    UNDEFINED,
    WATCH;

    /**
     * The feature that usage events of this effect are reported under; kinds without an event of
     * their own report UNDEFINED.
     */
    public Feature getEventFeature() {
        switch (this) {
            case LIP_LINER:
                return Feature.LipLiner;
            case BACKGROUND:
                return Feature.Background;
            case NAIL:
                return Feature.Nails;
            case WATCH:
                return Feature.Watch;
            case BRACELET:
                return Feature.Bracelet;
            case RING:
                return Feature.Ring;
            default:
                return Feature.UNDEFINED;
        }
    }

    /**
     * The SKU type name that the server files products of this kind under (the template type names,
     * with the background and the hand products' own names).
     */
    public String getFeatureType() {
        switch (this) {
            case BACKGROUND:
                return "background_filter";
            case NAIL:
                return "nail";
            case RING:
                return "ring";
            case BRACELET:
                return "bracelet";
            case WATCH:
                return "watch";
            default:
                return app.template.TemplateConsts.toTypeName(this);
        }
    }

    /** The kind whose SKU type name (getFeatureType) this is; UNDEFINED for other names. */
    public static MakeupType ofFeatureType(String skuType) {
        for (MakeupType type : values()) {
            if (type != UNDEFINED && type.getFeatureType().equals(skuType)) {
                return type;
            }
        }
        return UNDEFINED;
    }

    /**
     * The newest makeup format this build reads for SKUs of the given type name: the engine's makeup
     * version (1.0, as ItemUtils.MAKEUP_VERSION) for the known kinds, 0 (nothing accepted) for unknown ones.
     */
    public static float getMakeupVersion(String skuType) {
        return ofFeatureType(skuType) == UNDEFINED ? 0F : 1.0F;
    }

    /** Worn objects (on the face, head or hand) rather than painted on; their palette is kept as given. */
    public boolean isAccessory() {
        switch (this) {
            case EYE_WEAR:
            case CUBE_EYEWEAR:
            case REAL_3D_EYEWEAR:
            case EARRINGS:
            case HAIR_BAND:
            case NECKLACE:
            case RING:
            case BRACELET:
            case WATCH:
                return true;
            default:
                return false;
        }
    }
}
