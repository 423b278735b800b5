package render;

/**
 * Whether the renderer's texture coordinates are flipped; PerfectLib turns it on in developer mode
 * and back off on release.
 */
public final class TextureCoords {
    public static volatile boolean flipped;

    private TextureCoords() {
    }
}
