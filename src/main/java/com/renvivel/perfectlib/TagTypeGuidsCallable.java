/*
 * Callable that defers TagHandler.queryGuidsForTag for a TagType and a tag name until call() runs,
 * so the query runs on the invoking thread.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class TagTypeGuidsCallable implements Callable {
    public final TagType type;
    public final String tagName;

    public TagTypeGuidsCallable(TagType tagType, String tagName) {
        this.type = tagType;
        this.tagName = tagName;
    }

    public static Callable create(TagType tagType, String tagName) {
        return new TagTypeGuidsCallable(tagType, tagName);
    }

    @Override
    public final Object call() {
        // Both values are fixed at construction, and the result comes back as a plain Object.
        return TagHandler.queryGuidsForTag(this.type, this.tagName);
    }
}
