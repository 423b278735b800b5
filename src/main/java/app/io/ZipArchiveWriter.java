package app.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

/**
 * Writes a file extracted from an archive atomically: the bytes go to a temporary file beside it,
 * {@link #finish()} moves that into place, and a close without finish leaves no partial file.
 */
public final class ZipArchiveWriter extends FilterOutputStream {

    private final File target;
    private final File temp;
    private boolean closed;

    public ZipArchiveWriter(File target) throws IOException {
        super(null);
        this.target = target;
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        this.temp = new File(target.getPath() + ".tmp");
        this.out = new FileOutputStream(temp);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    public void finish() throws IOException {
        out.flush();
        out.close();
        closed = true;
        if (target.exists() && !target.delete()) {
            throw new IOException("Can't replace " + target);
        }
        if (!temp.renameTo(target)) {
            throw new IOException("Can't move " + temp + " to " + target);
        }
    }

    @Override
    public void close() throws IOException {
        if (!closed) {
            closed = true;
            out.close();
            temp.delete();
        }
    }
}
