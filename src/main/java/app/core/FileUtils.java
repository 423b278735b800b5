package app.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Objects;

/**
 * Provides some utility methods for {@code java.io.File}.
 *
 * @see File
 */
public abstract class FileUtils {

    private static final int DEFAULT_BUFFER_SIZE = 4096;
    private static final String TAG = "FileUtils";

    /**
     * Copies the source file, or the source directory with all its contents, to the target.
     * Missing target directories are created.
     *
     * <p>If an I/O error occurs reading from the input stream or writing to the output stream,
     * the exception is rethrown. In this case, the target file may have been modified.
     *
     * @param src    source file
     * @param target target file
     * @throws FileNotFoundException if a file can't be opened or created
     */
    public static void copyRecursively(File src, File target) throws FileNotFoundException {
        // A directory is recreated, then each child is copied under the same name. A file is
        // copied byte for byte and both streams are closed.
        if (src.isDirectory()) {
            // mkdir creates only this level. The parent of the top target must already exist, and
            // deeper levels are made as the recursion descends. A failed mkdir shows up later as
            // FileNotFoundException when a file inside is opened.
            if (!target.exists()) {
                //noinspection ResultOfMethodCallIgnored
                target.mkdir();
            }
            for (final String fileName : src.list()) {
                copyRecursively(new File(src, fileName), new File(target, fileName));
            }
        } else {
            final FileInputStream in = new FileInputStream(src);
            final FileOutputStream out;
            try {
                out = new FileOutputStream(target);
            } catch (FileNotFoundException e) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // the open failure is the one reported
                }
                throw e;
            }
            copyStream(in, out, true);
        }
    }

    /**
     * Copies all bytes from the input stream to the output stream.
     * Both streams are closed afterwards.
     *
     * @param in  the input stream to read from.
     * @param out the output stream to write to.
     */
    public static void copy(InputStream in, OutputStream out) {
        copyStream(in, out, true);
    }

    /**
     * The input is always closed. The output is closed only when closeOutputStream is true.
     */
    public static void copyStream(InputStream in, OutputStream out, boolean closeOutputStream) {
        try {
            try {
                byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
                int len;
                // Stops at end of stream (-1). A read that returns 0 bytes also ends the copy.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                if (closeOutputStream) {
                    out.close();
                }
            }
        } catch (Throwable e) {
            // The original exception is rethrown unwrapped, so callers can receive an IOException
            // even though none is declared.
            throw sneakyThrow(e);
        }
    }

    /**
     * Delete the directory recursively.
     *
     * @return true if the file and all sub files/directories have been deleted.
     */
    @SuppressWarnings("RedundantIfStatement")
    public static boolean deleteRecursively(File fileOrDirectory) {
        // Children are deleted first because File.delete fails on a non-empty directory. A failure
        // does not stop the walk; it only makes the result false.
        try {
            Objects.requireNonNull(fileOrDirectory, "fileOrDirectory == null");
            boolean result = true;
            File[] files;
            if (fileOrDirectory.isDirectory()) {
                // listFiles returns null on an I/O error or a missing permission. The delete below
                // then fails and the result is false.
                if ((files = fileOrDirectory.listFiles()) != null) {
                    for (final File file : files) {
                        if (!deleteRecursively(file)) {
                            result = false;
                        }
                    }
                }
            }
            if (!fileOrDirectory.delete()) {
                result = false;
            }
            return result;
        } catch (Throwable e) {
            Logger.error(TAG, "[deleteRecursive] failed.", e);
        }
        return false;
    }

    /**
     * Gets the total size of the specified directory.
     *
     * @param dir directory
     * @return total size (in bytes)
     */
    public static long sizeOf(File dir) {
        // A null argument gives 0. For a plain file listFiles returns null, so it also gives 0.
        if (dir == null) {
            return 0L;
        }
        long size = 0;
        final File[] files = dir.listFiles();
        if (files != null) {
            for (final File file : files) {
                if (file != null && file.isDirectory()) {
                    size += sizeOf(file);
                } else if (file != null && file.isFile()) {
                    size += file.length();
                }
            }
        }
        return size;
    }

    /**
     * Gets the extension the specified file. The extension is always in lower case. The
     * extension does not have a dot prefix.
     *
     * <p>If the filename has only a leading period (e.g. .abc), the file has no extension.
     *
     * @param file file to get extension
     * @return the extension; returns an empty string if the file has no extension.
     */
    public static String extension(final File file) {
        final String name = file.getName();
        final int index = name.lastIndexOf('.');
        // Examples: "Photo.JPG" gives "jpg", "a.tar.gz" gives "gz", ".abc" gives "" and "name."
        // gives "".
        return (index <= 0 || index >= name.length() - 1) ? "" :
                name.substring(index + 1).toLowerCase(Locale.US);
    }

    /**
     * Reads all text from the input stream.
     *
     * @param in the input stream to read; closed if it is not null
     * @return the text read as UTF-8
     */
    public static String readText(InputStream in) {
        final StringBuilder text = new StringBuilder();
        try {
            // Read in blocks, so line terminators are kept and "a\nb" yields "a\nb".
            try (final BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
                final char[] buffer = new char[DEFAULT_BUFFER_SIZE];
                int count;
                while ((count = reader.read(buffer)) != -1) {
                    text.append(buffer, 0, count);
                }
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (IOException e) {
            Logger.error(TAG, "[readText] failed.", e);
        }
        return text.toString();
    }

    /**
     * Reads all text from the file. The current thread may be blocked by I/O operation.
     *
     * @param path path to file
     * @return the string; An empty string be returned if error occurs.
     */
    public static String readTextFile(final String path) {
        try {
            // Any failure, including a missing file, yields "".
            return readText(new FileInputStream(path));
        } catch (Throwable e) {
            Logger.error(TAG, "[readText] failed.", e);
        }
        return "";
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the throwable is thrown as is. The return type lets
        // callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }

    /** The hash of the file's bytes; a read failure is thrown unchecked. */
    public static com.google.common.hash.HashCode hash(final File file, final com.google.common.hash.HashFunction function) {
        try {
            return com.google.common.io.Files.asByteSource(file).hash(function);
        } catch (IOException e) {
            throw Exceptions.propagate(e);
        }
    }
}
