package com.renvivel.perfectlib;

import tagdb.TagGroupInfo;

/**
 * Keeps tag items that match the captured type. The user-name flag is fixed per filter, and input
 * must be a TagGroupInfo.
 */
public final class TagTypeFilter implements io.reactivex.functions.Predicate {
    public final TagType mTagType;
    public final boolean mUserNameSearch;

    public TagTypeFilter(TagType tagType, boolean userNameSearch) {
        mTagType = tagType;
        mUserNameSearch = userNameSearch;
		
    }

    public static io.reactivex.functions.Predicate create(TagType tagType, boolean userNameSearch) {
        return new TagTypeFilter(tagType, userNameSearch);
    }

    @Override
    public boolean test(Object tagItem) {
        return TagHandler.hasTagsInGroup(mTagType, mUserNameSearch, (TagGroupInfo) tagItem);
    }
}
