package app.unzip;

import com.renvivel.common.zip.UnzipEntryStream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

import app.io.IoUtils;
import app.io.ZipArchiveWriter;

/**
 * Extracts one entry of a zip into a file; a missing entry throws
 * {@link UnzipEntryStream.EntryNotFoundException} and writes nothing.
 */
public final class ZipEntryExtractor {

    private ZipEntryExtractor() {
    }

    public static void extract(ZipFile zip, String entryName, File output) throws IOException {
        InputStream in = UnzipEntryStream.open(zip, entryName);
        ZipArchiveWriter out = null;
        try {
            out = new ZipArchiveWriter(output);
            IoUtils.copy(in, out, false);
            out.finish();
        } finally {
            IoUtils.closeQuietly(in, out);
        }
    }
}
