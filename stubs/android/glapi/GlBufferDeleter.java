// Stand-in for the GPU image library's GL call wrapper (outside code).
package glapi;

import android.opengl.GLES20;

public final class GlBufferDeleter {
    private GlBufferDeleter() {
    }

    public static void deleteTextures(int count, int[] textures, int offset) {
        GLES20.glDeleteTextures(count, textures, offset);
    }
}
