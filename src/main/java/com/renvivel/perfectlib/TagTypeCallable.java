package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Defers TagHandler.loadTag for the captured tag type and tag string, and returns its result from
 * call().
 */
public final class TagTypeCallable implements Callable {
    public final TagType tagType;
    public final String tag;

    public TagTypeCallable(TagType tagType, String str) {
        this.tagType = tagType;
        this.tag = str;
    }

    public static Callable create(TagType tagType, String str) {
        return new TagTypeCallable(tagType, str);
    }

    @Override
    public final Object call() {
        return TagHandler.queryTags(this.tagType, this.tag);
    }
}
