// Stand-in for the GPU image library (a renderer that can't be had): called members only. An
// off-screen surface of a fixed size that a renderer draws into. There is no GL here: a draw
// copies the image the renderer was given (an NV21 frame of this size) into the surface's pixels,
// as the renderer stand-in draws nothing over the frame.
package com.cyberlink.clgpuimage;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLContext;

public class PixelBuffer {
    /** The sizes of the surface's buffers (depth, stencil, red, green, blue, alpha bits). */
    public static final class Config {
        public final int depth;
        public final int stencil;
        public final int red;
        public final int green;
        public final int blue;
        public final int alpha;

        Config(Builder builder) {
            depth = builder.depth;
            stencil = builder.stencil;
            red = builder.red;
            green = builder.green;
            blue = builder.blue;
            alpha = builder.alpha;
        }
    }

    public static final class Builder {
        int depth;
        int stencil;
        int red = 8;
        int green = 8;
        int blue = 8;
        int alpha = 8;

        public Builder h(int depth) {
            this.depth = depth;
            return this;
        }

        public Builder m(int stencil) {
            this.stencil = stencil;
            return this;
        }

        public Builder l(int red) {
            this.red = red;
            return this;
        }

        public Builder k(int green) {
            this.green = green;
            return this;
        }

        public Builder d(int blue) {
            this.blue = blue;
            return this;
        }

        public Builder b(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public Config e() {
            return new Config(this);
        }
    }

    public final int width;
    public final int height;
    public final Config config;
    private final int[] pixels;
    private GLSurfaceView.Renderer renderer;

    public PixelBuffer(int width, int height, EGLContext sharedContext, Config config, boolean recordable) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Invalid surface size " + width + "x" + height);
        }
        this.width = width;
        this.height = height;
        this.config = config;
        this.pixels = new int[width * height];
    }

    /** The renderer that draws into this surface; it is told the surface's size. */
    public void e(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
    }

    /** Draws one frame. */
    public void f() {
        if (renderer == null) {
            return;
        }
        renderer.onDrawFrame(null);
        ByteBuffer image = renderer instanceof GPUImageRenderer ? ((GPUImageRenderer) renderer).image : null;
        if (image != null && image.capacity() >= width * height * 3 / 2) {
            decodeNv21(image, width, height, pixels);
        } else {
            java.util.Arrays.fill(pixels, 0xFF000000);
        }
    }

    /** The surface's pixels as a bitmap. */
    public Bitmap d(boolean flipped) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (!flipped) {
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } else {
            for (int row = 0; row < height; row++) {
                bitmap.setPixels(pixels, (height - 1 - row) * width, width, 0, row, width, 1);
            }
        }
        return bitmap;
    }

    /** Frees the surface. */
    public void b() {
        renderer = null;
    }

    /** NV21: a plane of luma, then one V,U pair per 2x2 block. */
    static void decodeNv21(ByteBuffer image, int width, int height, int[] out) {
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            int uvRow = frameSize + (j >> 1) * width;
            for (int i = 0; i < width; i++) {
                int y = (image.get(j * width + i) & 0xFF);
                int uv = uvRow + (i & ~1);
                int v = (image.get(uv) & 0xFF) - 128;
                int u = (image.get(uv + 1) & 0xFF) - 128;
                int r = clamp(Math.round(y + 1.402f * v));
                int g = clamp(Math.round(y - 0.344f * u - 0.714f * v));
                int b = clamp(Math.round(y + 1.772f * u));
                out[j * width + i] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
