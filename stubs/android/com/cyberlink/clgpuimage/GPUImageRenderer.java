// Stand-in for the GPU image library (a renderer that can't be had): called members only. It keeps
// the filter, scale mode and still image it is given, asks for a redraw when told, and draws nothing over the
// frame (PixelBuffer reads the still image back as drawn).
package com.cyberlink.clgpuimage;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GPUImageRenderer implements GLSurfaceView.Renderer {
    /** Receives each frame event of the renderer. */
    public interface FrameListener<T> {
        void a(T event);
    }

    /** A rendered frame and its time in nanoseconds (-1 when there is none). */
    public static class FrameEvent {
        public final long timeNs;

        public FrameEvent(long timeNs) {
            this.timeNs = timeNs;
        }

        public long b() {
            return timeNs;
        }

        /** Copies an event with another time. */
        public static class Builder {
            public long timeNs;

            public Builder(FrameEvent event) {
                this.timeNs = event.timeNs;
            }

            public Builder i(long timeNs) {
                this.timeNs = timeNs;
                return this;
            }

            public FrameEvent c() {
                return new FrameEvent(timeNs);
            }
        }
    }

    public volatile Object filter;
    public volatile GPUImage.BufferMode bufferMode = GPUImage.BufferMode.CENTER_INSIDE_CAMERA_YUV_BUFFER;
    public volatile Runnable renderRequest;
    public volatile int outputWidth;
    public volatile int outputHeight;
    public volatile Rotation rotation = Rotation.NORMAL;
    public volatile boolean flipHorizontal;
    public volatile boolean flipVertical;
    /** The still image drawn (an NV21 frame), null when frames come from a camera. */
    public volatile java.nio.ByteBuffer image;

    /** A renderer drawing through the given filter. */
    public static GPUImageRenderer D(Object filter) {
        GPUImageRenderer renderer = new GPUImageRenderer();
        renderer.J(filter);
        return renderer;
    }

    /** The filter the frames go through. */
    public void J(Object filter) {
        this.filter = filter;
    }

    /** What asks the output for a redraw (the view's requestRender, or the caller's framebuffer). */
    public void L(Runnable renderRequest) {
        this.renderRequest = renderRequest;
    }

    /** A new frame or setting waits to be drawn. */
    public void requestRender() {
        Runnable request = renderRequest;
        if (request != null) {
            request.run();
        }
    }

    /** How the camera buffer is fitted into the output. */
    public void O(GPUImage.BufferMode mode) {
        this.bufferMode = mode;
    }

    /** How the image is turned and flipped. */
    public void N(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    /** The still image to draw; the second argument (a listener of the upload) is not used here. */
    public void P(java.nio.ByteBuffer image, Runnable uploaded) {
        this.image = image;
    }

    /** Drops the image. */
    public void q() {
        image = null;
    }

    /** Drops the filter. */
    public void I() {
        filter = null;
    }

    /** Drops the redraw request. */
    public void H() {
        renderRequest = null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        outputWidth = width;
        outputHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
