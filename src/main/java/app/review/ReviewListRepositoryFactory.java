/*
 * Zero-arity Kotlin function, as super(0) declares, whose invoke returns a fresh
 * ReviewListRepository; ReviewViewModel hands INSTANCE to LazyKt.lazy for deferred creation.
 */
package app.review;

import app.repository.ReviewListRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReviewListRepositoryFactory extends Lambda<ReviewListRepository> implements Function0<ReviewListRepository> {
    public static final ReviewListRepositoryFactory INSTANCE = new ReviewListRepositoryFactory();

    public ReviewListRepositoryFactory() {
        super(0);
    }

    @Override
    public final ReviewListRepository invoke() {
        return new ReviewListRepository();
    }
}
