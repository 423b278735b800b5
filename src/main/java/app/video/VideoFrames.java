package app.video;

/**
 * Frames handed to the makeup engine: a camera or photo image in NV21 with its size.
 */
public final class VideoFrames {
    private VideoFrames() {
    }

    public static final class Frame {
        public byte[] data;
        public int width;
        public int height;
        /** Engine data that travels with the frame; null when there is none. */
        public Object extra;
        /** -1 when the frame has no capture time (a still photo). */
        public long timestamp;
    }
}
