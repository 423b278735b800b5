package app.core;

/**
 * The ranges of the effect values: percents (0..100, or -100..100 where the value has a direction), unit values
 * (0..1) and scales (-1..1). The check methods refuse a value outside its range; the clamp and adjust methods bring
 * a value (or a "not given" sentinel such as -1000) into it.
 */
public final class ValueRanges {

    private ValueRanges() {
    }

    public static int checkPercent(int value, String name) {
        if (value < 0 || value > 100) {
            throw new IllegalArgumentException(name + " must be in [0, 100], was " + value);
        }
        return value;
    }

    public static int checkSignedPercent(int value, String name) {
        if (value < -100 || value > 100) {
            throw new IllegalArgumentException(name + " must be in [-100, 100], was " + value);
        }
        return value;
    }

    public static float checkUnit(float value, String name) {
        if (!(value >= 0F && value <= 1F)) {
            throw new IllegalArgumentException(name + " must be in [0, 1], was " + value);
        }
        return value;
    }

    public static float clampUnit(float value) {
        return Math.max(0F, Math.min(1F, value));
    }

    public static float clampScale(float value) {
        return Math.max(-1F, Math.min(1F, value));
    }

    /** An intensity as the engine takes it: 0..1. */
    public static float adjustIntensity(float intensity) {
        return clampUnit(intensity);
    }

    /** A brightness change as the engine takes it: -1..1. */
    public static float adjustBrightness(float brightness) {
        return clampScale(brightness);
    }
}
