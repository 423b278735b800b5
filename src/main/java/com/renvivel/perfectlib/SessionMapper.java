/*
 * Maps each emitted Triple to CollectionHelper.queryBackgroundIfNeeded, with a progress listener
 * and a key fixed at creation.
 */
package com.renvivel.perfectlib;

import app.core.Triple;
import io.reactivex.functions.Function;
import app.download2.ProgressListener;

public final class SessionMapper implements Function {
    public final ProgressListener session;
    public final String key;

    public SessionMapper(final ProgressListener session, final String key) {
        this.session = session;
        this.key = key;
    }

    public static Function create(final ProgressListener session, final String key) {
        return new SessionMapper(session, key);
    }

    @Override
    public final Object apply(final Object object) {
        // The listener and key are shared by all emissions; the Triple cast throws
        // ClassCastException on any other type.
        return CollectionHelper.queryBackgroundIfNeeded(session, key, (Triple) object);
    }
}
