package source;

/**
 * Where a hand applier works: on the live hand camera or on a photo.
 */
public final class ApplySource {

    private ApplySource() {
    }

    public enum Type {
        LIVE_CAM,
        PHOTO_EDITING
    }
}
