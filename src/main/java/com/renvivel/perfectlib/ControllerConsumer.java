/*
 * Nothing runs inside accept itself; each emitted task is passed on to the handle captured at
 * construction, one queue call per item.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.CameraHandle;

/**
 * Hands each GL task of a framebuffer-backed MakeupCam to its CameraHandle.
 */
public final class ControllerConsumer implements io.reactivex.functions.Consumer<Runnable> {
    public final CameraHandle handle;

    public ControllerConsumer(CameraHandle handle) {
        this.handle = handle;
    }

    public static io.reactivex.functions.Consumer<Runnable> create(CameraHandle handle) {
        return new ControllerConsumer(handle);
    }

    @Override
    public void accept(Runnable task) {
        // The task is only queued here, not run on the emitting thread; a null handle throws
        // NullPointerException.
        handle.queue(task);
    }
}
