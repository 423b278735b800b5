package image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.video.VideoFrames;

public abstract class YuvEncoder
{
    /**
     * Converts RGB pixels to NV21: a full Y plane, then interleaved V,U pairs at quarter
     * resolution. Alpha is dropped.
     */
    @Nullable
    public static byte[] toYuv420(@NonNull Bitmap bitmap, boolean recycle)
    {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int size = width * height;

        int pixels[] = new int[size];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // size bytes of Y plus one V,U pair per 2x2 block, rounded up: for 4x2 pixels that is 8 Y bytes plus 4 V,U bytes, 12 in all.
        byte[] yuv = new byte[size + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
        int y_index = 0;
        int uv_index = size;

        int R, G, B, Y, U, V;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {

                R = (pixels[index] & 0xff0000) >> 16;
                G = (pixels[index] & 0xff00) >> 8;
                B = (pixels[index] & 0xff) >> 0;

                // well known RGB to YUV algorithm
                Y = (int)( (  0.2999 * R) + (  0.587* G) + (  0.114* B));
                // The +128 offset lets negative chroma fit an unsigned byte. Each value is then
                // clamped to 0..255.
                U = (int)( ( -0.169  * R) + ((-0.331)* G) + (  0.5  * B) + 128);
                V = (int)( (  0.5    * R) + ((-0.419)* G) + ((-0.081)* B) + 128);

                // NV21 has a plane of Y and interleaved planes of VU each sampled by a factor of 2
                //    meaning for every 4 Y pixels there are 1 V and 1 U.  Note the sampling is every other
                //    pixel AND every other scanline.
                yuv[y_index++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // Writes one V,U pair only on even rows at even pixel positions, V before U.
                if (j % 2 == 0 && index % 2 == 0) {
                    yuv[uv_index++] = (byte)((V<0) ? 0 : ((V > 255) ? 255 : V));
                    yuv[uv_index++] = (byte)((U<0) ? 0 : ((U > 255) ? 255 : U));
                }
                index ++;
            }
        }
        // Once recycled, the caller must not use the bitmap again.
        if (recycle)
        {
            bitmap.recycle();
        }
        return yuv;
    }

    /**
     * The frame has no extra data and timestamp -1.
     */
    @NonNull
    public static VideoFrames.Frame createYuvFrame(@NonNull final byte[] data, int width, int height)
    {
        final VideoFrames.Frame frame = new VideoFrames.Frame();
        frame.data = data;
        frame.width = width;
        frame.height = height;
        frame.extra = null;
        frame.timestamp = -1;
        return frame;
    }
}
