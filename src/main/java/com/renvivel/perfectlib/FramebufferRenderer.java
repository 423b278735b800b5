package com.renvivel.perfectlib;

import androidx.annotation.NonNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders an RGBA OpenGL texture to a framebuffer.
 */
@Keep
@KeepPublicClassMembers
public interface FramebufferRenderer
{
    /**
     * Called after the EGL context is created.
     *
     * @param gl     The GL interface.
     * @param config The current configuration.
     */
    void onEGLContextCreated(GL10 gl, EGLConfig config);

    /**
     * Draws a RGBA texture onto current framebuffer.
     *
     * @param gl                The GL interface.
     * @param rgbaTexture2DName Name of a RGBA texture.
     */
    void onDraw(GL10 gl, int rgbaTexture2DName);

    /**
     * Releases the resources of the renderer.
     *
     * @param gl The GL interface.
     */
    void release(GL10 gl);

    /**
     * Sets the {@link OnDirtyListener}.
     *
     * @param listener The listener to be set.
     */
    void setOnDirtyListener(@NonNull OnDirtyListener listener);

    /**
     * Members of an interface are implicitly public and static, so this type is usable outside the
     * package without modifiers.
     */
    @Keep
    @KeepPublicClassMembers
    interface OnDirtyListener
    {
        OnDirtyListener NOP = DirtyListener.getInstance();

        /**
         * Called when the renderer becomes dirty.
         */
        void onDirty(@NonNull FramebufferRenderer renderer);
    }
}
