/*
 * Shared stateless function that maps a Set to ProductMaskHelper.containsTrue of it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.Set;

public final class SetMapper implements Function {
    public static final SetMapper INSTANCE = new SetMapper();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object object) {
        // Input must be a Set, otherwise the cast throws.
        return ProductMaskHelper.containsTrue((Set) object);
    }
}
