package gles;

import android.opengl.GLES20;

/** The GL limits of the device, read once on the thread that first asks (0 without a GL context). */
public final class GlLimits {

    public static final int maxTextureSize = readInt(GLES20.GL_MAX_TEXTURE_SIZE);

    private GlLimits() {
    }

    private static int readInt(int name) {
        int[] value = new int[1];
        GLES20.glGetIntegerv(name, value, 0);
        return value[0];
    }
}
