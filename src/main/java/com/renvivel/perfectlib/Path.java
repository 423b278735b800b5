package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.Objects;

/**
 * Representing a path which is either in the assets folder or a file path.
 * <br><br>
 */
@Keep
@KeepPublicClassMembers
public final class Path {

    /**
     * Represents the path type, is from the assets folder or file path.
     */
    public final boolean isAssets;

    /**
     * The path string.
     */
    public final String path;

    /**
     * isAssets chooses between the assets folder and the file system. The path must not be null.
     */
    public Path(boolean isAssets, String path) {
        this.isAssets = isAssets;
        this.path = Objects.requireNonNull(path, "path can't be null");
    }

    /**
     * Create a new <code>Path</code> with type <code>assets</code>.
     * @param path The path in the assets folder.
     * @return A new <code>Path</code>.
     */
    public static Path assets(final String path) {
        // Same as new Path(true, path); null throws.
        return new Path(true, path);
    }

    /**
     * Create a new <code>Path</code> with type <code>file</code>.
     * @param path The file path.
     * @return A new <code>Path</code>.
     */
    public static Path file(final String path) {
        // Same as new Path(false, path); null throws.
        return new Path(false, path);
    }

    @Override
    public final String toString() {
        return com.google.common.base.MoreObjects.toStringHelper("Path").add("isAssets", isAssets).add("path", path).toString();
    }
}
