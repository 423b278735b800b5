/*
 * Kotlin no-argument function, with super(0) setting its arity, that makes a new
 * UpdateReviewRepository per invoke; ReviewViewModel gives INSTANCE to LazyKt.lazy to create it on
 * first use.
 */
package app.review;

import app.repository.UpdateReviewRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UpdateReviewRepositoryFactory extends Lambda<UpdateReviewRepository> implements Function0<UpdateReviewRepository> {
    public static final UpdateReviewRepositoryFactory INSTANCE = new UpdateReviewRepositoryFactory();

    public UpdateReviewRepositoryFactory() {
        super(0);
    }

    @Override
    public final UpdateReviewRepository invoke() {
        return new UpdateReviewRepository();
    }
}
