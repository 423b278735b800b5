package app.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stream, file and folder-path helpers of the makeup library.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /** Closes a non-null argument; a failure to close is thrown unchecked. */
    public static void close(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes each non-null argument, ignoring what close throws. */
    public static void closeQuietly(AutoCloseable... closeables) {
        if (closeables == null) {
            return;
        }
        for (AutoCloseable c : closeables) {
            if (c == null) {
                continue;
            }
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Copies the whole input to the output; closes both when {@code close} is set. */
    public static long copy(InputStream input, OutputStream output, boolean close) throws IOException {
        long total = 0;
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
                total += n;
            }
            output.flush();
        } finally {
            if (close) {
                closeQuietly(input, output);
            }
        }
        return total;
    }

    public static String readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out, false);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The folder path with one trailing separator, so that a name can be appended. */
    public static String withTrailingSlash(String folder) {
        if (folder == null || folder.isEmpty()) {
            return folder;
        }
        return folder.endsWith(File.separator) ? folder : folder + File.separator;
    }

    public static String toFolderPath(String folder) {
        return withTrailingSlash(folder);
    }

    public static String toFolderPath(File folder) {
        return folder == null ? null : withTrailingSlash(folder.getAbsolutePath());
    }

    public static String normalize(String folder) {
        return withTrailingSlash(folder);
    }

    public static String resolvePath(String folder) {
        return withTrailingSlash(folder);
    }

    /** A path part that is joined to the next one: it ends with a separator. */
    public static String urlEncode(String folder) {
        return withTrailingSlash(folder);
    }
}
