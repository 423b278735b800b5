/*
 * Stateless Guava Function, shared through INSTANCE, that maps each cs.e_2.b_2 input to
 * CollectionHelper.getColorRefValue of it.
 */
package com.renvivel.perfectlib;

public final class ModelMapper implements com.google.common.base.Function {
    public static final ModelMapper INSTANCE = new ModelMapper();

    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        return CollectionHelper.getColorRefValue((cs.e_2.b_2) t);
    }
}
