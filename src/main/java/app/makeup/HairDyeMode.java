package app.makeup;

/** How the hair dye effect is drawn: the generic colouring, or the salon mode. */
public enum HairDyeMode {
    HAIR_DYE_GENERIC_MODE,
    HAIR_DYE_SALON_MODE
}
