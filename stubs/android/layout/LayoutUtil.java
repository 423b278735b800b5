// Stand-in for the GPU image library's layout helper (outside code): how a background or
// foreground image is fitted to the frame, by its template name (align_mode).
package layout;

import java.util.Locale;

public final class LayoutUtil {
    private LayoutUtil() {
    }

    public enum Alignment {
        ALIGN_STRETCH,
        ALIGN_TOP,
        ALIGN_BOTTOM,
        ALIGN_CENTER;

        /** An unknown or missing name stretches the image over the frame. */
        public static Alignment of(String name) {
            if (name != null) {
                for (Alignment alignment : values()) {
                    if (alignment.name().equals(name.toUpperCase(Locale.US))) {
                        return alignment;
                    }
                }
            }
            return ALIGN_STRETCH;
        }
    }
}
