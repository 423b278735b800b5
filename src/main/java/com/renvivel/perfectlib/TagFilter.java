/*
 * Keeps each TagInfo for which TagHandler.hasTagsForTag returns true, given the captured tag type
 * and flag. Both values are fixed at creation, so one instance always applies the same test.
 */
package com.renvivel.perfectlib;

import tagdb.TagInfo;

public final class TagFilter implements io.reactivex.functions.Predicate {
    public final TagType type;
    public final boolean flag;

    public TagFilter(TagType type, boolean flag) {
        this.type = type;
        this.flag = flag;
    }

    public static io.reactivex.functions.Predicate create(TagType type, boolean flag) {
        return new TagFilter(type, flag);
    }

    @Override
    public final boolean test(Object obj) {
        return TagHandler.hasTagsForTag(type, flag, (TagInfo) obj);
    }
}
