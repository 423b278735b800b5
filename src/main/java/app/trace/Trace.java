package app.trace;

/**
 * Marks a section of work in the system trace; the section ends when it is closed.
 */
public final class Trace {

    private Trace() {
    }

    public static TraceSection begin(String tag, String name) {
        String label = tag + name;
        android.os.Trace.beginSection(label.length() > 127 ? label.substring(0, 127) : label);
        return new TraceSection();
    }

    public static final class TraceSection implements AutoCloseable {
        private boolean closed;

        @Override
        public void close() {
            if (!closed) {
                closed = true;
                android.os.Trace.endSection();
            }
        }
    }
}
