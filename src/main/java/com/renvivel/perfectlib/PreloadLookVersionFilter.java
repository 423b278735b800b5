/*
 * RxJava predicate that keeps only the look version entries for which the captured
 * ContentPreloader's checkLookVersion returns true.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;

public final class PreloadLookVersionFilter implements Predicate
{
    public final ContentPreloader preloader;

    public PreloadLookVersionFilter(final ContentPreloader preloader)
    {
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.preloader = preloader;
    }

    public static Predicate create(final ContentPreloader preloader)
    {
        return new PreloadLookVersionFilter(preloader);
    }

    @Override
    public final boolean test(final Object value)
    {
        // When used with filter, entries that fail the check are dropped. A value of another type
        // throws ClassCastException instead of returning false.
        return preloader.checkLookVersion((ContentPreloader.LookVersionInfo.LookVersionEntry)value);
    }
}
