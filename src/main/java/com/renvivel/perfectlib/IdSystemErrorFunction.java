package com.renvivel.perfectlib;

import functions.ValueMapper;

/**
 * Maps an ID system failure to whatever ContentPreloader returns for it; the input must be a
 * Throwable.
 */
public final class IdSystemErrorFunction implements ValueMapper {
    public static final IdSystemErrorFunction instance = new IdSystemErrorFunction();
    public IdSystemErrorFunction() { }

    public static ValueMapper getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return ContentPreloader.onIdSystemError((Throwable) obj);
    }
}
