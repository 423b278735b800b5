package app.palette2;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts a file when AlviRel.matchesName holds for the stored suffix and the name; the parent
 * directory is not consulted.
 */
public final class SuffixFilter implements FilenameFilter {

    public final String suffix;

    public SuffixFilter(final String suffix) {
        this.suffix = suffix;
    }

    public static FilenameFilter create(final String suffix) {
        return new SuffixFilter(suffix);
    }

    @Override
    public boolean accept(final File parent, final String child) {
        return AlviRel.matchesName(suffix, child);
    }
}
