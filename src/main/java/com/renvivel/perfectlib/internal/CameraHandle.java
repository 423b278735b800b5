package com.renvivel.perfectlib.internal;

import androidx.annotation.NonNull;

import com.cyberlink.clgpuimage.GPUImageRenderer;
import com.renvivel.perfectlib.FramebufferRenderer;

import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The makeup camera drawn into the caller's own GL framebuffer (no CameraView): GL work queued for
 * the caller's GL thread runs at the next onDraw, and the caller hears through its dirty listener
 * when a redraw is wanted.
 */
public final class CameraHandle implements FramebufferRenderer {
    public final GPUImageRenderer target = new GPUImageRenderer();
    public final Queue<Runnable> glTasks = new ConcurrentLinkedQueue<>();
    public volatile OnDirtyListener dirtyListener = OnDirtyListener.NOP;

    /** Runs the task on the caller's GL thread at its next draw. */
    public void queue(Runnable task) {
        glTasks.add(task);
        notifyDirty();
    }

    public void notifyDirty() {
        dirtyListener.onDirty(this);
    }

    @Override
    public void onEGLContextCreated(GL10 gl, EGLConfig config) {
        target.onSurfaceCreated(gl, config);
    }

    @Override
    public void onDraw(GL10 gl, int rgbaTexture2DName) {
        Runnable task;
        while ((task = glTasks.poll()) != null) {
            task.run();
        }
        target.onDrawFrame(gl);
    }

    @Override
    public void release(GL10 gl) {
        glTasks.clear();
    }

    @Override
    public void setOnDirtyListener(@NonNull OnDirtyListener listener) {
        dirtyListener = Objects.requireNonNull(listener, "listener can't be null");
    }
}
