/*
 * An immutable set of seven integer render settings: cols, rows, stride, blend mode, scale, offset
 * and quality. It can only be built through RenderParamsBuilder, whose setters return the builder
 * so calls can be chained; any value never set stays 0. build copies the values at that moment, so
 * later changes to the builder do not affect RenderParams already built.
 */
package app.makeup2;

public final class RenderParams
{
    final int cols;
    final int rows;
    final int stride;
    final int blendMode;
    final int scale;
    final int offset;
    final int quality;

    public int getBlendMode()
    {
        return blendMode;
    }

    public int getScale()
    {
        return scale;
    }

    public int getOffset()
    {
        return offset;
    }

    public int getCols() {
        return cols;
    }

    public int getRows() {
        return rows;
    }

    public int getQuality() {
        return quality;
    }

    public int getStride() {
        return stride;
    }

    /**
     * Copies each value through the builder's static accessors. Nothing is validated, so zero or
     * negative values pass through unchanged.
     */
    private RenderParams(RenderParamsBuilder builder) {
        this.cols = RenderParamsBuilder.getCols(builder);
        this.rows = RenderParamsBuilder.getRows(builder);
        this.stride = RenderParamsBuilder.getStride(builder);
        this.blendMode = RenderParamsBuilder.getBlendMode(builder);
        this.scale = RenderParamsBuilder.getScale(builder);
        this.offset = RenderParamsBuilder.getOffset(builder);
        this.quality = RenderParamsBuilder.getQuality(builder);

    }

    /**
     * Mutable and reusable: after changing a setter, build can be called again, and each call
     * gives a new RenderParams.
     */
    public static class RenderParamsBuilder
    {
        private int cols;
        private int rows;
        private int stride;
        private int blendMode;
        private int scale;
        private int offset;
        private int quality;
        /**
         * Static accessors that only the RenderParams constructor uses, to read the builder's
         * private fields.
         */
        private static int getCols(RenderParamsBuilder b)
        {
            return b.cols;
        }
        private static int getRows(RenderParamsBuilder b)
        {
            return b.rows;
        }
        private static int getStride(RenderParamsBuilder b)
        {
            return b.stride;
        }
        private static int getBlendMode(RenderParamsBuilder b)
        {
            return b.blendMode;
        }
        private static int getScale(RenderParamsBuilder b)
        {
            return b.scale;
        }
        private static int getOffset(RenderParamsBuilder b)
        {
            return b.offset;
        }
        private static int getQuality(RenderParamsBuilder b)
        {
            return b.quality;
        }

        public RenderParamsBuilder setBlendMode(int mode)
        {
            this.blendMode = mode;
            return this;
        }
        public RenderParamsBuilder setScale(int scale)
        {
            this.scale = scale;
            return this;
        }
        public RenderParamsBuilder setOffset(int offset)
        {
            this.offset = offset;
            return this;
        }
        public RenderParamsBuilder setCols(int value)
        {
            this.cols = value;
            return this;
        }
        public RenderParamsBuilder setRows(int value)
        {
            this.rows = value;
            return this;
        }
        public RenderParamsBuilder setQuality(int value)
        {
            this.quality = value;
            return this;
        }
        public RenderParamsBuilder setStride(int value)
        {
            this.stride = value;
            return this;
        }
        public RenderParams build()
        {
            return new RenderParams(this);
        }
    }

}
