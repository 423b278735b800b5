package app.makeup;

/** How the eyebrow effect is drawn: over the user's own brows, or as an art design that replaces them. */
public enum EyebrowMode {
    EYEBROW_ORIGINAL_MODE,
    EYEBROW_ART_DESIGN_MODE
}
