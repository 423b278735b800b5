package viewfit;

import android.content.Context;

/**
 * Frameless playback: follows the device's tilt from the gravity (or smoothed accelerometer) vector, given in screen
 * axes, so the video can be turned against it and stay level.
 */
public final class FramelessModule
{
    public interface Listener
    {
        void onDegreeChanged(double degree);
    }

    /** Smallest change of tilt, in degrees, that is reported. */
    private static final double MIN_STEP = 0.5;
    /** Weight of the previous value in the accelerometer's low-pass filter. */
    private static final float FILTER = 0.8f;

    public boolean translationEnabled;
    public boolean autoTranslation;

    private final float[] gravity = new float[3];
    private boolean hasGravity;
    private double degree;
    private double translation;
    private Listener listener;

    public FramelessModule(Context context)
    {
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public double getDegree()
    {
        return degree;
    }

    public double getTranslation()
    {
        return translation;
    }

    /** A gravity sensor's reading; true when the tilt changed. */
    public boolean onGravity(float[] values, float translationX)
    {
        System.arraycopy(values, 0, gravity, 0, 3);
        hasGravity = true;
        return apply(translationX);
    }

    /** An accelerometer reading, low-pass filtered to leave gravity; true when the tilt changed. */
    public boolean onAccelerometer(float[] values, float translationX)
    {
        for (int i = 0; i < 3; i++)
            gravity[i] = hasGravity ? FILTER * gravity[i] + (1 - FILTER) * values[i] : values[i];
        hasGravity = true;
        return apply(translationX);
    }

    private boolean apply(float translationX)
    {
        // Upright (gravity along +y) is 0; turning the device one way gives the tilt to turn the video the other.
        double next = Math.toDegrees(Math.atan2(gravity[0], gravity[1]));
        // Automatic translation brings the view back to the centre; otherwise it keeps its offset.
        translation = autoTranslation ? 0 : translationX;
        if (Math.abs(next - degree) < MIN_STEP)
            return false;
        degree = next;
        if (listener != null)
            listener.onDegreeChanged(degree);
        return true;
    }
}
