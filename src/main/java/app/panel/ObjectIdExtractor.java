/*
 * Shared RxJava function that collects all items of a GroupedObservable into one list through
 * toList, emitted once the group completes; getInstance returns the static instance.
 */
package app.panel;

import io.reactivex.observables.GroupedObservable;

public final class ObjectIdExtractor implements io.reactivex.functions.Function {
    public static final ObjectIdExtractor INSTANCE = new ObjectIdExtractor();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    public final Object apply(Object obj) {
        return ((GroupedObservable) obj).toList();
    }
}
