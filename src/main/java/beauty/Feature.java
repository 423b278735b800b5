package beauty;

/**
 * The features that usage events name.
 */
public enum Feature {
    UNDEFINED,
    FaceHighlight,
    FaceContourPattern,
    HighlightContour,
    LipLiner,
    Background,
    Nails,
    Watch,
    Bracelet,
    Ring
}
