package app.palette2;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts a file when AlviRel.isOtherObbFile holds for the stored prefix and the name; the parent
 * directory is not consulted.
 */
public final class PrefixFilter implements FilenameFilter {

    public final String prefix;

    public PrefixFilter(final String prefix) {
        this.prefix = prefix;
    }

    public static FilenameFilter create(final String prefix) {
        return new PrefixFilter(prefix);
    }

    @Override
    public boolean accept(final File parent, final String child) {
        return AlviRel.isOtherObbFile(prefix, child);
    }
}
