/*
 * Shared no-op OnDirtyListener for FramebufferRenderer.
 */
package com.renvivel.perfectlib;

public final class DirtyListener implements FramebufferRenderer.OnDirtyListener {
    public static final DirtyListener INSTANCE = new DirtyListener();

    public static FramebufferRenderer.OnDirtyListener getInstance() {
        return INSTANCE;
    }

    /**
     * onDirty ignores the renderer, so dirty notices routed here have no effect.
     */
    @Override
    public final void onDirty(final FramebufferRenderer renderer) {
    }
}
