/*
 * Defers TagHandler.queryTags, with the TagType and tag string captured at construction, until
 * call() runs, so the query executes on whichever thread invokes it and its result is returned.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class TagTypeCallable implements Callable {
    public final TagType tagType;
    public final String tag;

    public TagTypeCallable(TagType tagType, String tag) {
        this.tagType = tagType;
        this.tag = tag;
    }

    public static Callable create(TagType tagType, String tag) {
        return new TagTypeCallable(tagType, tag);
    }

    @Override
    public final Object call() {
        return TagHandler.queryTags(this.tagType, this.tag);
    }
}
