/*
 * Process-wide, lazily created holder of extra LibraryVersion entries, which
 * LibraryVersionUserAgent reads on each call.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LibraryVersionRegistry {
    public static volatile LibraryVersionRegistry instance;

    public static LibraryVersionRegistry getInstance() {
        // Reading the volatile field once into a local saves a second volatile read on the fast
        // path. The recheck inside the lock stops two threads from creating separate instances.
        LibraryVersionRegistry local = instance;
        if(local == null) {
            synchronized(LibraryVersionRegistry.class) {
                local = instance;
                if(local == null) {
                    local = new LibraryVersionRegistry();
                    instance = local;
                }
            }
        }
        return local;
    }

    public final Set<LibraryVersion> versions = new HashSet<>();

    public Set<LibraryVersion> getVersions() {
        synchronized(this.versions) {
            // The returned set is a live read-only view, so it shows later additions, and
            // iterating it is not covered by this lock.
            return Collections.unmodifiableSet(this.versions);
        }
    }
}
