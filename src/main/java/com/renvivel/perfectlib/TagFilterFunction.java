/*
 * Mapping step that passes each List through TagHandler.filterIfNeeded, along with the TagType and
 * boolean flag fixed at construction, and emits that method's result; an input that is not a List
 * fails the cast.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class TagFilterFunction implements io.reactivex.functions.Function {

    public final TagType tagType;

    public final boolean flag;

    public TagFilterFunction(TagType tagType, boolean flag) {
        this.tagType = tagType;
        this.flag = flag;
    }

    public static io.reactivex.functions.Function create(TagType tagType, boolean flag) {
        return new TagFilterFunction(tagType, flag);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return TagHandler.filterIfNeeded(this.tagType, this.flag, (List) obj);
    }
}
