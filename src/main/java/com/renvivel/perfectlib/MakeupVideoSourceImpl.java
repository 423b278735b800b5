/*
 * Keeps the VtoApplier given at construction on a MakeupVideoSource; this class overrides no
 * interface methods.
 */
package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.MakeupVideoSource;

/**
 * MakeupVideoSource implementation
 */
public final class MakeupVideoSourceImpl implements MakeupVideoSource {

    public final VtoApplier applier;

    public MakeupVideoSourceImpl(final VtoApplier applier) {
        this.applier = applier;
    }
}
