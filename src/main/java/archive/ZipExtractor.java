package archive;

import java.io.File;
import java.util.zip.ZipException;

/**
 * Unzipping: each extracted file can be checked before it counts as extracted.
 */
public final class ZipExtractor {

    private ZipExtractor() {
    }

    /** Checks one extracted file; a failed check throws. */
    public interface FileVerifier {
        void verify(File file) throws ZipException;
    }
}
