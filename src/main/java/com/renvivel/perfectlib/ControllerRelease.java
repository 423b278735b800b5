/*
 * Wraps a Controller as a ReleaseAction, so its release can be deferred until whoever holds the
 * action calls perform.
 */
package com.renvivel.perfectlib;

import actions.ReleaseAction;
import com.renvivel.perfectlib.internal.Controller;

public final class ControllerRelease implements ReleaseAction {
    public final Controller controller;

    public ControllerRelease(final Controller controller) {
        this.controller = controller;
    }

    public static ReleaseAction create(final Controller controller) {
        return new ControllerRelease(controller);
    }

    @Override
    public final void perform() {
        // Each perform call releases again; nothing here stops repeat calls.
        controller.release();
    }
}
