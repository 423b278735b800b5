/*
 * RxJava predicate that keeps only the strings for which the captured ContentPreloader's
 * shouldPreloadIdSystemContent returns true; create builds a new filter bound to one preloader.
 */
package com.renvivel.perfectlib;

public final class ContentPreloadFilter implements io.reactivex.functions.Predicate {

    public final ContentPreloader preloader;

    public ContentPreloadFilter(ContentPreloader contentPreloader) {
        this.preloader = contentPreloader;
    }

    public static io.reactivex.functions.Predicate create(ContentPreloader contentPreloader) {
        return new ContentPreloadFilter(contentPreloader);
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        return this.preloader.shouldPreloadIdSystemContent((String) obj);
    }
}
