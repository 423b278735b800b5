package com.renvivel.perfectlib;

public final class ContentPreloaderFilter implements FunctionalTypes.ResultPredicate {
    public static final ContentPreloaderFilter INSTANCE = new ContentPreloaderFilter();

    public static FunctionalTypes.ResultPredicate getInstance() {
        return INSTANCE;
    }

    @Override // FunctionalTypes.ResultPredicate
    public final boolean test(Object obj) {
        // Input must be a String. One stateless INSTANCE is shared by every filter that uses it.
        return ContentPreloader.isNotEmpty((String) obj);
    }
}
