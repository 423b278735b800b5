// Stand-in for the GPU image library's GL error log (outside code): reads glGetError and logs, or
// throws for assertNoError.
package gldebug;

import android.opengl.GLES20;
import android.opengl.GLU;
import android.util.Log;

public final class GlLog {
    private static final String TAG = "GlLog";

    private GlLog() {
    }

    /** Logs every pending GL error; returns the last one (GL_NO_ERROR when none). */
    public static int checkError(String where) {
        int last = GLES20.GL_NO_ERROR;
        for (int error = GLES20.glGetError(); error != GLES20.GL_NO_ERROR; error = GLES20.glGetError()) {
            Log.e(TAG, where + ": glError 0x" + Integer.toHexString(error));
            last = error;
        }
        return last;
    }

    public static String errorString(int error) {
        String text = GLU.gluErrorString(error);
        return text != null ? text : "";
    }

    public static void assertNoError(String where) {
        int error = checkError(where);
        if (error != GLES20.GL_NO_ERROR) {
            throw new IllegalStateException(where + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
