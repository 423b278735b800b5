/*
 * RxJava Function bound to one GetAlviRelListResponse. Each input is cast to a HashMap and passed,
 * with that response, to ContentPreloader.logLookVersionFilter, and its result becomes the mapped
 * value.
 */
package com.renvivel.perfectlib;

import java.util.HashMap;

public final class ContentPreloaderMapper
        implements io.reactivex.functions.Function {
    public final app.alvirel.GetAlviRelListResponse owner;

    public ContentPreloaderMapper(app.alvirel.GetAlviRelListResponse owner) {
        this.owner = owner;
    }

    public static io.reactivex.functions.Function create(app.alvirel.GetAlviRelListResponse owner) {
        return new ContentPreloaderMapper(owner);
    }

    @Override
    public final Object apply(Object entry) {
        return ContentPreloader.logLookVersionFilter(owner, (HashMap) entry);
    }
}
