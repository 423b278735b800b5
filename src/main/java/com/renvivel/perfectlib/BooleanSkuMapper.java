package com.renvivel.perfectlib;

/**
 * Stateless and shared. The input must be a Boolean.
 */
public final class BooleanSkuMapper implements iu.e_2 {

    public static final BooleanSkuMapper INSTANCE = new BooleanSkuMapper();

    public static iu.e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object flag) {
        return SkuHandler.toSkuResult((Boolean) flag);
    }
}
