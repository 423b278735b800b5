package app.version;

/**
 * Retrieve library name and its corresponding version
 *
 * @see LibraryVersionUserAgent
 */
public abstract class LibraryVersion {
    /**
     * Both arguments must be non-null, or AutoLibraryVersion throws NullPointerException.
     */
    public static LibraryVersion create(final String libraryName, final String version) {
        return new AutoLibraryVersion(libraryName, version);
    }

    public abstract String getLibraryName();

    public abstract String getVersion();
}
