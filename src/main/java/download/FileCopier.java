package download;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import app.core.Exceptions;
import app.io.IoUtils;

/**
 * Puts downloaded content in place: a zip is unpacked into a folder (each file checked against the
 * CRC its entry records), a plain file is copied.
 */
public final class FileCopier {

    private FileCopier() {
    }

    /** Unpacks the zip file into the folder; returns the folder. */
    public static File copy(File zipFile, File destinationFolder) {
        InputStream in = null;
        try {
            in = new FileInputStream(zipFile);
            return copy(in, destinationFolder);
        } catch (IOException e) {
            throw Exceptions.propagate(e);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** Unpacks the zip read from the stream into the folder; the stream is left open. */
    public static File copy(InputStream zipStream, File destinationFolder) {
        try {
            String root = destinationFolder.getCanonicalPath() + File.separator;
            destinationFolder.mkdirs();
            ZipInputStream zip = new ZipInputStream(zipStream);
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                try (ZipStreamCloser ignored = new ZipStreamCloser(zip)) {
                    File target = new File(destinationFolder, entry.getName());
                    // An entry may not climb out of the folder ("../").
                    if (!target.getCanonicalPath().startsWith(root)) {
                        throw new ZipException("Entry outside the target folder: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        IoUtils.copy(zip, out, false);
                    } finally {
                        out.close();
                    }
                    if (entry.getCrc() != -1) {
                        new CrcVerifier(entry.getCrc()).verify(target);
                    }
                }
            }
            return destinationFolder;
        } catch (IOException e) {
            throw Exceptions.propagate(e);
        }
    }

    /** Copies one file, replacing the destination. */
    public static File copyFile(File source, File destination) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File parent = destination.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            in = new FileInputStream(source);
            out = new FileOutputStream(destination);
            IoUtils.copy(in, out, false);
            return destination;
        } catch (IOException e) {
            throw Exceptions.propagate(e);
        } finally {
            IoUtils.closeQuietly(in, out);
        }
    }

    /** Once the download is done, unpacks it on the executor; the result is the folder. */
    public static ListenableFuture<File> copyAfter(ListenableFuture<File> download, final File destinationFolder, Executor executor) {
        return Futures.transform(download, new Function<File, File>() {
            @Override
            public File apply(File zipFile) {
                return copy(zipFile, destinationFolder);
            }
        }, executor);
    }
}
