/*
 * Stateless RxJava Predicate, shared through INSTANCE, that keeps a String only when
 * ContentPreloader.isNotEmpty accepts it.
 */
package com.renvivel.perfectlib;

public final class ContentPreloaderFilter implements io.reactivex.functions.Predicate {
    public static final ContentPreloaderFilter INSTANCE = new ContentPreloaderFilter();

    public static io.reactivex.functions.Predicate getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        // Non-String input throws ClassCastException instead of being filtered out.
        return ContentPreloader.isNotEmpty((String) obj);
    }
}
