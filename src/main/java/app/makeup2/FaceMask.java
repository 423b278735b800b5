/*
 * Holds a mask byte buffer with its width, height and stride, along with a mode, feather data and
 * a set of eyebrow model points.
 */
package app.makeup2;

import android.graphics.PointF;

public final class FaceMask
{
    public int stride;
    public int height;
    public int width;
    public int mode;
    public byte[] data;
    public byte[] feather_data;
    public PointF model_eyebrow_upper1;
    public PointF model_eyebrow_upper2;
    public PointF model_eyebrow_upper3;
    public PointF model_eyebrow_lower1;
    public PointF model_eyebrow_lower2;
    public PointF model_eyebrow_lower3;
    public PointF model_eyebrow_head;
    public PointF model_eyebrow_tail;
    public PointF model_eyebrow_top;

    /**
     * Reallocates data only when the size changes, at 2 bytes per pixel: w 100 and h 50 give a
     * stride of 200 and 10000 bytes. An unchanged size keeps the old array and its contents.
     */
    public void AllocByteArray(int w, int h)
    {
        if ((this.width != w) || (this.height != h))
        {
            this.width = w;
            this.height = h;
            this.stride = (w * 2);
            this.data = new byte[h * this.stride];
        }
    }
}
