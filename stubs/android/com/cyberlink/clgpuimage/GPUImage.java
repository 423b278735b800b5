// Stand-in for the GPU image library (a renderer that can't be had): called members only. It puts its
// renderer on the view it is given; the renderer hands back the frame it is given.
package com.cyberlink.clgpuimage;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GPUImage {
    /** How a camera YUV buffer is fitted into the view. */
    public enum BufferMode {
        CENTER_INSIDE_CAMERA_YUV_BUFFER,
        CENTER_CROP_CAMERA_YUV_BUFFER,
        FIT_XY_CAMERA_YUV_BUFFER
    }

    public final Context context;
    public final GPUImageRenderer renderer = new GPUImageRenderer();
    public GLSurfaceView view;

    public GPUImage(Context context) {
        this.context = context;
    }

    /** The renderer that draws into the view. */
    public GPUImageRenderer a() {
        return renderer;
    }

    /** Draws into the given view, on request only. */
    public void b(GLSurfaceView view) {
        this.view = view;
        view.setEGLContextClientVersion(2);
        view.setRenderer(renderer);
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        renderer.L(view::requestRender);
    }
}
