package cropcache;

/**
 * The angle and zoom that ViewFitCalculator last kept for one image size, target size and orientation.
 */
public final class CropEntry {
    private final double angle;
    private final double zoom;

    public CropEntry(double angle, double zoom) {
        this.angle = angle;
        this.zoom = zoom;
    }

    public double getAngle() {
        return angle;
    }

    public double getZoom() {
        return zoom;
    }
}
