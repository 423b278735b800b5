// Stand-in for the GPU image library's blend-state helper (outside code): sets GL blending and
// remembers the state before, so restore() puts it back.
package gl;

import android.opengl.GLES20;

public final class BlendState {
    private final boolean wasEnabled;
    private final int srcRgb;
    private final int dstRgb;
    private final int srcAlpha;
    private final int dstAlpha;

    private BlendState() {
        int[] value = new int[1];
        wasEnabled = GLES20.glIsEnabled(GLES20.GL_BLEND);
        srcRgb = query(GLES20.GL_BLEND_SRC_RGB, value);
        dstRgb = query(GLES20.GL_BLEND_DST_RGB, value);
        srcAlpha = query(GLES20.GL_BLEND_SRC_ALPHA, value);
        dstAlpha = query(GLES20.GL_BLEND_DST_ALPHA, value);
    }

    public static BlendState enable(boolean enabled, int srcFactor, int dstFactor) {
        BlendState previous = new BlendState();
        if (enabled) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(srcFactor, dstFactor);
        } else {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        return previous;
    }

    public void restore() {
        if (wasEnabled) {
            GLES20.glEnable(GLES20.GL_BLEND);
        } else {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        GLES20.glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
    }

    private static int query(int name, int[] value) {
        GLES20.glGetIntegerv(name, value, 0);
        return value[0];
    }
}
