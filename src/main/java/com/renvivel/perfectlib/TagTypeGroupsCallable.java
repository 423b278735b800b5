/*
 * Defers TagHandler.queryGroups for a tag type fixed at creation until call() runs, so the query
 * happens on the calling thread.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class TagTypeGroupsCallable implements Callable {
    public final TagType type;

    public TagTypeGroupsCallable(final TagType type) {
        this.type = type;
    }

    public static Callable create(final TagType type) {
        return new TagTypeGroupsCallable(type);
    }

    @Override
    public final Object call() {
        return TagHandler.queryGroups(type);
    }
}
