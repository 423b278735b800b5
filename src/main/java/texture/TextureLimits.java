/*
 * Runs query() once, during class initialization, and keeps its result in maxTextureSize. query()
 * initializes the default EGL display and picks one config that can render OpenGL ES 2 into a
 * pbuffer. It makes a 1x1 pbuffer current with an ES 2 context and reads GL_MAX_TEXTURE_SIZE, then
 * unbinds and destroys the surface and context. A failed step or a thrown error yields 0.
 */
package texture;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

/**
 * The largest texture side the device's GPU takes, read once from a small off-screen GL context.
 * 0 when no GL context can be made.
 */
public final class TextureLimits {
    /**
     * Evaluated when TextureLimits is first used, so the EGL work runs on whichever thread first
     * touches the class.
     */
    public static final int maxTextureSize = query();

    private TextureLimits() {
    }

    private static int query() {
        try {
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            if (display == null || !EGL14.eglInitialize(display, version, 0, version, 1)) {
                return 0;
            }
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            int[] attributes = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                return 0;
            }
            EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            // A 1x1 pbuffer is enough, because eglMakeCurrent needs a surface and nothing is drawn
            // into it.
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0], new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            // Stays 0 when eglMakeCurrent fails, so that case also returns 0.
            int[] size = new int[1];
            if (EGL14.eglMakeCurrent(display, surface, surface, context)) {
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
                // Releasing the context before destroying the surface and context lets them be
                // freed at once rather than when they stop being current.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            }
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            return size[0];
        } catch (Throwable t) {
            return 0;
        }
    }
}
