package gles;

import android.opengl.GLES20;
import android.opengl.GLU;

import app.core.Logger;

/** GL error reporting of the render thread. */
public final class GlLog {

    private GlLog() {
    }

    /** Logs and clears every GL error queued before the named step. */
    public static void checkError(String operation) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Logger.warn("GlLog", "[GL error] " + operation + " error=0x" + Integer.toHexString(error) + " " + errorString(error));
        }
    }

    public static String errorString(int error) {
        String text = GLU.gluErrorString(error);
        return text != null ? text : "";
    }
}
