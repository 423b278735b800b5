/*
 * Holds, under nested classes that are never instantiated, an immutable type of eyebrow render
 * adjustments: eight integer levels and two flags, fixed at construction and read through public
 * final fields or matching getters, with one shared all-zero instance as the starting value.
 */
package app.makeup2;

/**
 * Render settings of a makeup session.
 */
public final class RenderConfig {
    /**
     * Private, so RenderConfig only groups the nested types.
     */
    private RenderConfig() {
    }

    public static final class Settings {
        private Settings() {
        }

        /**
         * The eyebrow adjustments a session renders with (MakeupSessionState.getRenderQuality, stored with the SKU of a
         * saved look); DEFAULT leaves the brow as its pattern draws it.
         */
        public static final class RenderQuality {
            /**
             * Every integer is 0 and both flags are false; since every field is final, one
             * instance can be shared by several sessions without one changing another's values.
             */
            public static final RenderQuality DEFAULT = new RenderQuality(0, 0, 0, 0, 0, 0, 0, 0, false, false);

            public final int intensity;
            public final int radius;
            public final int spread;
            public final int offset;
            public final int scale;
            public final int angle;
            public final int depth;
            public final int shift;
            public final boolean enabled;
            public final boolean reversed;

            /**
             * The eight int parameters are positional and of one type, so a swapped pair still
             * compiles; callers must keep this exact order.
             */
            public RenderQuality(int intensity, int radius, int spread, int offset, int scale, int angle, int depth,
                                 int shift, boolean enabled, boolean reversed) {
                this.intensity = intensity;
                this.radius = radius;
                this.spread = spread;
                this.offset = offset;
                this.scale = scale;
                this.angle = angle;
                this.depth = depth;
                this.shift = shift;
                this.enabled = enabled;
                this.reversed = reversed;
            }

            public int getIntensity() { return intensity; }
            public int getRadius() { return radius; }
            public int getSpread() { return spread; }
            public int getOffset() { return offset; }
            public int getScale() { return scale; }
            public int getAngle() { return angle; }
            public int getDepth() { return depth; }
            public int getShift() { return shift; }
            public boolean isEnabled() { return enabled; }
            public boolean isReversed() { return reversed; }
        }
    }
}
