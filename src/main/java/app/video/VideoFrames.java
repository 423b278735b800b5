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
        /** Clockwise degrees that turn the image upright; 0 when the camera gave none. */
        public int orientation;
        /** Whether the image is mirrored (a front camera's preview). */
        public boolean mirrored;
        /** Told when the frame has been drawn; null when nobody listens. */
        public com.cyberlink.clgpuimage.GPUImageRenderer.FrameListener<? super com.cyberlink.clgpuimage.GPUImageRenderer.FrameEvent> frameListener;

        /** The image bytes as a buffer the renderer reads (shares the array). */
        public java.nio.ByteBuffer toBuffer() {
            return java.nio.ByteBuffer.wrap(data);
        }
    }
}
