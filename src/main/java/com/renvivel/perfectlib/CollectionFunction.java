/*
 * Shared, stateless RxJava mapper that casts its input to a Collection and returns
 * CollectionHelper.asIterable for it.
 */
package com.renvivel.perfectlib;

import java.util.Collection;

public final class CollectionFunction implements io.reactivex.functions.Function {

    public static final CollectionFunction instance = new CollectionFunction();

    public static io.reactivex.functions.Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object links) {
        return CollectionHelper.asIterable((Collection) links);
    }
}
