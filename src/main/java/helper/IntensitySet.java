package helper;

import java.util.Arrays;
import java.util.List;

/**
 * The intensities an applied item starts with: its colour's, the second colour's and the radius.
 * Values not set take the colour intensity.
 */
public final class IntensitySet {
    private final int colorIntensity;
    private final int secondaryIntensity;
    private final int radiusIntensity;

    IntensitySet(Builder builder) {
        colorIntensity = builder.colorIntensity;
        secondaryIntensity = builder.secondaryIntensity != null ? builder.secondaryIntensity : builder.colorIntensity;
        radiusIntensity = builder.radiusIntensity != null ? builder.radiusIntensity : builder.colorIntensity;
    }

    public int getColorIntensity() {
        return colorIntensity;
    }

    public int getSecondaryIntensity() {
        return secondaryIntensity;
    }

    public int getRadiusIntensity() {
        return radiusIntensity;
    }

    /** One intensity per palette colour, in colour order (the first and the second colour). */
    public List<Integer> getIntensities() {
        return Arrays.asList(colorIntensity, secondaryIntensity);
    }

    public static final class Builder {
        private int colorIntensity = -1;
        private Integer secondaryIntensity;
        private Integer radiusIntensity;

        public Builder colorIntensity(int value) {
            colorIntensity = value;
            return this;
        }

        public Builder secondaryIntensity(int value) {
            secondaryIntensity = value;
            return this;
        }

        public Builder radiusIntensity(int value) {
            radiusIntensity = value;
            return this;
        }

        public IntensitySet build() {
            return new IntensitySet(this);
        }
    }
}
