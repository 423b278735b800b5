/*
 * Zero-argument Kotlin function object that builds a new PromotionRequestHandler each time it is
 * invoked. PromotionViewModel hands the shared INSTANCE to LazyKt.lazy, so a handler is built once
 * per view model, on first use.
 */
package app.promotion;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PromotionRepositoryFactory extends Lambda<PromotionRequestHandler> implements Function0<PromotionRequestHandler> {
    public static final PromotionRepositoryFactory INSTANCE = new PromotionRepositoryFactory();

    @Override
    public final PromotionRequestHandler invoke() {
        return new PromotionRequestHandler();
    }

    public PromotionRepositoryFactory() {
        // Arity 0 matches Function0.
        super(0);
    }
}
