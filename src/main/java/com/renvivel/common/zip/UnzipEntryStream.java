/*
 * Streams the decompressed bytes of one named entry of a ZipFile and checks them against the
 * CRC-32 stored in that entry. The constructor looks up the entry, opens its stream and, when a
 * CRC is recorded, wraps it in a CheckedInputStream. Each read passes its result through
 * verifyCrc, which compares checksums once end of stream is reported. The nested subclass also
 * closes the ZipFile when the stream is closed.
 */
package com.renvivel.common.zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import app.io.IoUtils;

/**
 * 解壓縮單一檔案的 {@link InputStream} 實作。
 * <p/>
 * 使用 {@link ZipEntry#getCrc()} 作為判斷檔案完整性的依據。
 */
public class UnzipEntryStream extends InputStream {
    public final String entryName;
    public final long crc;
    /**
     * Holds a CheckedInputStream when the entry has a CRC, otherwise the raw entry stream; close
     * sets it to null.
     */
    public InputStream stream;

    /**
     * 打開指定的 entry，取得相對應的串流。
     * <p/>
     * 使用者有責任關閉返回的串流。
     * <p/>
     * 不會關閉 {@link ZipFile}。
     *
     * @param zipFile   從該 zip 檔中解壓縮檔案
     * @param entryName 欲開啟的 entry 名稱
     * @return 可從該串流中讀取到 entry 中的原始資料
     * @throws EntryNotFoundException 找不到名為 {@code entryName} 的 entry
     */
    public static UnzipEntryStream open(final ZipFile zipFile, final String entryName) throws IOException {
        // The ZipFile stays open, so the caller keeps ownership of it.
        return openEntry(zipFile, entryName, false /* closeZipFile */);
    }

    /**
     * 打開指定的 entry，取得相對應的串流。
     * <p/>
     * 使用者有責任關閉返回的串流。
     *
     * @param zipFile 從該 zip 檔中解壓縮檔案
     * @param entryName 欲開啟的 entry 名稱
     * @param closeZipFile 為 {@code true} 代表關閉串流時一併關閉 zipFile
     * @return 可從該串流中讀取到 entry 中的原始資料
     * @throws EntryNotFoundException 找不到名為 {@code entryName} 的 entry
     */
    public static UnzipEntryStream openEntry(final ZipFile zipFile,
                                             final String entryName,
                                             final boolean closeZipFile)
            throws IOException {
        if (!closeZipFile) {
            return new UnzipEntryStream(zipFile, entryName);
        }
        // If the entry is missing or cannot be opened, no stream exists that could close the
        // ZipFile later, so it is closed here. A failure of that close is attached as suppressed
        // to the original exception, which is then rethrown.
        try {
            return new ZipFileEntryStream(zipFile, entryName);
        } catch (IOException | RuntimeException e) {
            try {
                zipFile.close();
            } catch (IOException suppressed) {
                e.addSuppressed(suppressed);
            }
            throw e;
        }
    }

    public UnzipEntryStream(final ZipFile zipFile, final String entryName) throws IOException {
        final ZipEntry entry = zipFile.getEntry(entryName);
        if (entry == null) {
            // EntryNotFoundException is a ZipException, so callers that only handle IOException
            // still catch it.
            throw new EntryNotFoundException(entryName + " entry does not exist.");
        }

        final InputStream rawStream = zipFile.getInputStream(entry);
        this.stream = Objects.requireNonNull(rawStream, "FATAL: zip.getInputStream(entry) == null.");
        this.entryName = entryName;
        this.crc = entry.getCrc();
        // A CRC of -1 means the entry records none, so the raw stream is kept and verifyCrc never
        // checks.
        if (crc != -1) {
            this.stream = new CheckedInputStream(rawStream, new CRC32());
        }
    }

    @Override
    public String toString() {
        // Only the low 32 bits are formatted: a CRC of 0x1234ABCD prints "1234ABCD", and -1 prints
        // "FFFFFFFF".
        return "UnzipEntryStream [entryName='" + entryName + "', crc32=" +
                String.format(Locale.US, "%08X", (int) crc) + ']';
    }

    @Override
    public int read() throws IOException {
        return verifyCrc(stream.read());
    }

    @Override
    public int read(final byte[] buffer) throws IOException {
        return verifyCrc(stream.read(buffer));
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int len) throws IOException {
        return verifyCrc(stream.read(buffer, offset, len));
    }

    @Override
    public int available() throws IOException {
        // Not passed through verifyCrc, because it reports no end of stream.
        return stream.available();
    }

    /**
     * 關閉串流並釋放相關資源。
     */
    @Override
    public void close() throws IOException {
        // Nulling the field makes a second close a no-op.
        if (stream != null) {
            IoUtils.close(stream);
            stream = null;
        }
    }

    /**
     * 取得該串流使用的 CRC 值。
     *
     * @see ZipEntry#getCrc()
     */
    public final long getCrc() {
        return crc;
    }

    /**
     * Returns the read result unchanged. Only a negative result (end of stream) triggers the
     * check, because by then the CRC32 covers every byte read. The cast holds because crc != -1
     * means the constructor wrapped the stream. Example: entry CRC 0x1234ABCD, bytes that sum to
     * 0x1234ABCE, then -1 from the read produces a ZipException naming the entry.
     */
    public final int verifyCrc(final int read) throws ZipException {
        if (read < 0 && crc != -1 && crc != ((CheckedInputStream) stream).getChecksum().getValue()) {
            throw new ZipException("CRC mismatch. " + this);
        }
        return read;
    }

    public static final class EntryNotFoundException extends ZipException {
        public EntryNotFoundException(final String reason) {
            super(reason);
        }
    }

    /**
     * 關閉串流時一併關閉所屬的 {@link ZipFile}。
     */
    public static final class ZipFileEntryStream extends UnzipEntryStream {
        public final ZipFile zipFile;

        public ZipFileEntryStream(final ZipFile zipFile, final String entryName) throws IOException {
            super(zipFile, entryName);
            this.zipFile = zipFile;
        }

        @Override
        public final void close() throws IOException {
            // The guard closes the ZipFile only on the first call, and only after the entry stream
            // is closed.
            if (super.stream != null) {
                super.close();
                zipFile.close();
            }
        }
    }
}
