/*
 * Callable that keeps one String and, on call, returns MakeupCamInternal.findLookOrThrow for it,
 * so any unchecked exception from that lookup surfaces from call.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class TagStringCallable
        implements Callable {
    public final String value;

    public TagStringCallable(String value) {
        this.value = value;
    }

    public static Callable create(String value) {
        return new TagStringCallable(value);
    }

    @Override
    public final Object call() {
        return MakeupCamInternal.findLookOrThrow(value);
    }
}
