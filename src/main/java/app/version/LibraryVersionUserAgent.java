/*
 * Produces a user-agent string of name/version tokens separated by spaces. The tokens from the
 * container's LibraryVersion set are joined once at construction. Registry entries are joined on
 * every getUserAgent call and appended after them. createComponent registers the factory that
 * reads that set and the registry singleton.
 */
package app.version;

import java.util.Iterator;
import java.util.Set;

import ln.ComponentDescriptor;
import ln.ComponentLookup;
import ln.DependencyDescriptor;

/**
 * A user agent provider that collects library versions and appends them as follows:
 * <p><i>libraryName/version</i>, separated by spaces.
 *
 * @see LibraryVersionComponents
 */
public class LibraryVersionUserAgent implements UserAgentProvider {

    public final String userAgent;
    public final LibraryVersionRegistry registry;

    public LibraryVersionUserAgent(Set<LibraryVersion> versions, LibraryVersionRegistry libraryVersionRegistry) {
        userAgent = joinVersions(versions);
        registry = libraryVersionRegistry;
    }

    public static ComponentDescriptor<UserAgentProvider> createComponent() {
        return ComponentDescriptor
                .builder(UserAgentProvider.class)
                .dependsOn(DependencyDescriptor.setOf(LibraryVersion.class))
                .factory(container -> create(container))
                .build();
    }

    public static UserAgentProvider create(ComponentLookup container) {
        return new LibraryVersionUserAgent(container.getSet(LibraryVersion.class), LibraryVersionRegistry.getInstance());
    }

    public static String joinVersions(Set<LibraryVersion> versions) {
        StringBuilder stringBuilder = new StringBuilder();
        // Spaces go only between entries. For example, {a/1, b/2} gives "a/1 b/2" and an empty set
        // gives an empty string. Token order follows the set's iterator.
        for (Iterator<LibraryVersion> iterator = versions.iterator(); iterator.hasNext(); ) {
            LibraryVersion libraryVersion = iterator.next();
            stringBuilder
                    .append(libraryVersion.getLibraryName())
                    .append('/')
                    .append(libraryVersion.getVersion());
            if (iterator.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }
    @Override
    public String getUserAgent() {
        // With no registry entries the prebuilt string is returned unchanged. Otherwise a single
        // space joins the two parts, so "a/1" with registry {c/3} gives "a/1 c/3".
        if (registry.getVersions().isEmpty()) {
            return userAgent;
        }
        return new StringBuilder(userAgent)
                .append(' ')
                .append(joinVersions(registry.getVersions()))
                .toString();

    }
}
