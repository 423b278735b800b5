package download;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * Lets try-with-resources end one entry while the zip stream moves on to the next.
 */
public final class ZipStreamCloser implements Closeable {

    public ZipInputStream zipStream;

    public ZipStreamCloser(ZipInputStream stream) {
        zipStream = stream;
    }

    // Closes only the current entry; the stream itself stays open.
    @Override
    public final void close() throws IOException {
        zipStream.closeEntry();
    }
}
