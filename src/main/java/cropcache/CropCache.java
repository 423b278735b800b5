/*
 * Entries are stored and read under a string key built from the five ints. Both methods lock the
 * one instance, so calls from several threads do not interleave.
 */
package cropcache;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of crop entries, keyed by image size, target size and orientation ordinal.
 */
public final class CropCache {
    public static final CropCache INSTANCE = new CropCache();

    private final Map<String, CropEntry> entries = new HashMap<>();

    private CropCache() {
    }

    private static String key(int imageWidth, int imageHeight, int targetWidth, int targetHeight, int orientation) {
        // For a 4000x3000 image, a 1080x1920 target and orientation 1, the key is
        // "4000x3000:1080x1920:1".
        return imageWidth + "x" + imageHeight + ":" + targetWidth + "x" + targetHeight + ":" + orientation;
    }

    public synchronized CropEntry get(int imageWidth, int imageHeight, int targetWidth, int targetHeight, int orientation) {
        return entries.get(key(imageWidth, imageHeight, targetWidth, targetHeight, orientation));
    }

    /**
     * A later put with the same sizes and orientation replaces the earlier entry.
     */
    public synchronized void put(double angle, double zoom, int imageWidth, int imageHeight, int targetWidth, int targetHeight, int orientation) {
        entries.put(key(imageWidth, imageHeight, targetWidth, targetHeight, orientation), new CropEntry(angle, zoom));
    }
}
