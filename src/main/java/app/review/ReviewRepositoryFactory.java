/*
 * Kotlin no-argument function that returns a new ReviewRepository on each invoke; ReviewViewModel
 * wraps INSTANCE in LazyKt.lazy, so it first runs on demand.
 */
package app.review;

import app.repository.ReviewRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReviewRepositoryFactory extends Lambda<ReviewRepository> implements Function0<ReviewRepository> {
    public static final ReviewRepositoryFactory INSTANCE = new ReviewRepositoryFactory();

    public ReviewRepositoryFactory() {
        super(0);
    }

    @Override
    public final ReviewRepository invoke() {
        return new ReviewRepository();
    }
}
