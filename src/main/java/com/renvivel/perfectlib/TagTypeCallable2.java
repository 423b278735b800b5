package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class TagTypeCallable2 implements Callable {
    public final TagType type;
    public final String tagName;

    public TagTypeCallable2(TagType tagType, String str) {
        this.type = tagType;
        this.tagName = str;
    }

    public static Callable create(TagType tagType, String str) {
        return new TagTypeCallable2(tagType, str);
    }

    @Override
    public final Object call() {
        // The tag lookup is deferred until call(). The type and name are fixed at construction.
        return TagHandler.queryGuidsForTag(this.type, this.tagName);
    }
}
