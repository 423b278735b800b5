/*
 * Reactive predicate that keeps an AlviRelMetadata item only when the captured preloader's
 * checkLookDefinedInInfo returns true for that item and the captured set.
 */
package com.renvivel.perfectlib;

import app.makeup.metadata.AlviRelMetadata;
import io.reactivex.functions.Predicate;
import java.util.HashSet;

public final class PreloadedFilterPredicate implements Predicate {
    /**
     * Held by reference, so the same HashSet is seen by every test and by any other holder.
     */
    public final HashSet set;
    public final ContentPreloader preloader;

    public PreloadedFilterPredicate(ContentPreloader contentPreloader, HashSet hashSet) {
        this.preloader = contentPreloader;
        this.set = hashSet;
    }

    public static Predicate create(ContentPreloader contentPreloader, HashSet hashSet) {
        return new PreloadedFilterPredicate(contentPreloader, hashSet);
    }

    @Override // io.reactivex.functions.Predicate
    public boolean test(Object obj) {
        return this.preloader.checkLookDefinedInInfo(this.set, (AlviRelMetadata) obj);
    }
}
