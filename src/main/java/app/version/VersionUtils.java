package app.version;

import kotlin.KotlinVersion;

/**
 * Retrieve version information of this library.
 */
public abstract class VersionUtils {
    /**
     * Returns the build information of current build.
     *
     * @return the build information, or {@code null} if the information is not available.
     * @see KotlinVersion
     */
    public static String getVersionInfo() {
        // NoClassDefFoundError is thrown when BuildInfo is absent at runtime. Callers then get
        // null instead of an Error.
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;// not available
        }
    }
}
