/*
 * Immutable value holding a non-null library name and version. Equality holds against any
 * LibraryVersion with the same two strings, and the hash combines both.
 */
package app.version;

import java.util.Objects;

public final class AutoLibraryVersion extends LibraryVersion {
    public final String libraryName;
    public final String version;

    public AutoLibraryVersion(String libraryName, String version) {
        Objects.requireNonNull(libraryName, "Null libraryName");
        this.libraryName = libraryName;
        Objects.requireNonNull(version, "Null version");
        this.version = version;
    }

    @Override
    public String getLibraryName() {
        return libraryName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the getters, so an instance can equal any LibraryVersion subclass, not
        // only this class.
        if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            return libraryName.equals(that.getLibraryName()) && version.equals(that.getVersion());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the name hash before XOR-ing in the version hash, so equal name and version
        // strings don't cancel to 0 as a plain XOR of the two would.
        return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
    }
}
