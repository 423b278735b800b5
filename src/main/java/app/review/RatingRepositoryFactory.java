/*
 * Kotlin no-argument function whose invoke builds a new RatingRepository on each call;
 * ReviewViewModel passes INSTANCE to LazyKt.lazy, which calls it once.
 */
package app.review;

import app.repository.RatingRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RatingRepositoryFactory extends Lambda<RatingRepository> implements Function0<RatingRepository> {
    public static final RatingRepositoryFactory INSTANCE = new RatingRepositoryFactory();

    public RatingRepositoryFactory() {
        super(0);
    }

    @Override
    public final RatingRepository invoke() {
        return new RatingRepository();
    }
}
