package video;

/**
 * The encoder side of the makeup camera's recording.
 */
public final class VideoEncoder {
    private VideoEncoder() {
    }

    /** Told of each frame written to the video (its presentation time in microseconds) and of a failure. */
    public interface Listener {
        void onFrameEncoded(long presentationTimeUs);

        void onFailure(Throwable error);
    }
}
