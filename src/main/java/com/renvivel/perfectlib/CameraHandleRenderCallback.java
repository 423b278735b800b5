package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.CameraHandle;

/**
 * The renderer's redraw request for a framebuffer-backed MakeupCam: tells the handle's owner.
 */
public final class CameraHandleRenderCallback implements Runnable {
    public final CameraHandle handle;

    public CameraHandleRenderCallback(CameraHandle handle) {
        this.handle = handle;
    }

    public static Runnable create(CameraHandle handle) {
        return new CameraHandleRenderCallback(handle);
    }

    @Override
    public void run() {
        handle.notifyDirty();
    }
}
