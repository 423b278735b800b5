package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class TagTypeGuidsCallable implements Callable {
    public final TagType type;
    public final String tagName;

    public TagTypeGuidsCallable(TagType tagType, String str) {
        this.type = tagType;
        this.tagName = str;
    }

    public static Callable create(TagType tagType, String str) {
        return new TagTypeGuidsCallable(tagType, str);
    }

    @Override
    public final Object call() {
        // The tag lookup is deferred until call(). The type and name are fixed at construction.
        return TagHandler.queryGuidsForTag(this.type, this.tagName);
    }
}
