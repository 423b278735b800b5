/*
 * Builds component descriptors that contribute LibraryVersion elements to a set. constantVersion
 * fixes the version when the descriptor is defined, while contextVersion waits for the container's
 * Context and computes the version with a VersionExtractor.
 */
package app.version;

import android.content.Context;

import ln.ComponentDescriptor;
import ln.ComponentLookup;
import ln.DependencyDescriptor;

public abstract class LibraryVersionComponents {

    public static ComponentDescriptor<?> constantVersion(final String libraryName, final String version) {
        return ComponentDescriptor
                .setElement(
                        LibraryVersion.create(libraryName, version),
                        LibraryVersion.class
                );
    }

    public static ComponentDescriptor<?> contextVersion(final String libraryName, final VersionExtractor<Context> extractor) {
        return ComponentDescriptor
                .setElementBuilder(LibraryVersion.class)
                .dependsOn(DependencyDescriptor.required(Context.class))
                .factory(container -> resolveContextVersion(libraryName, extractor, container))
                .build();
    }

    /**
     * Used by contextVersion's factory. It reads the Context that contextVersion declares as
     * required, and the extractor must return non-null because LibraryVersion.create rejects a
     * null version.
     */
    public static LibraryVersion resolveContextVersion(String libraryName, VersionExtractor extractor, ComponentLookup container) {
        return LibraryVersion.create(libraryName, extractor.extract((Context) container.get(Context.class)));
    }

    public interface VersionExtractor<T> {
        String extract(T instance);
    }
}
