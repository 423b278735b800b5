package app.makeup2;

/**
 * The listener the camera pipeline reports pupil analysis to: the pupil distance and the face
 * quality of the analysed frame.
 */
public final class PupilCallbacks {

    private PupilCallbacks() {
    }

    public interface PupilListener {
        void onPupilAnalyzed(ProgressState state, FaceQualityResult result);
    }
}
