/*
 * Checks an extracted file against an expected CRC-32 and throws ZipException on a mismatch,
 * acting as ZipExtractor's file verifier.
 */
package download;

import archive.ZipExtractor;
import app.core.FileUtils;
import com.google.common.hash.Hashing;
import java.io.File;
import java.util.zip.ZipException;

public final class CrcVerifier implements ZipExtractor.FileVerifier {

    public long expectedCrc;

    public CrcVerifier(long expectedCrc) {
        this.expectedCrc = expectedCrc;
    }

    @Override
    public final void verify(File file) throws ZipException {
        // Both sides are compared as 32-bit ints, so an unsigned CRC held in a long, such as
        // 0xFFFFFFFFL, matches an asInt() of -1.
        if (FileUtils.hash(file, Hashing.crc32()).asInt() != (int) expectedCrc) {
            throw new ZipException("CRC mismatch. The disk is bad.");
        }
    }
}
