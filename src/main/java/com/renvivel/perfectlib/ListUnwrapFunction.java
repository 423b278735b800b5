package com.renvivel.perfectlib;

import java.util.List;

public final class ListUnwrapFunction implements FunctionalTypes.Function {
    public static final ListUnwrapFunction INSTANCE = new ListUnwrapFunction();

    public static FunctionalTypes.Function getInstance() {
        return INSTANCE;
    }

    @Override // FunctionalTypes.Function
    public final Object apply(Object obj) {
        // Input must be a List. The function is stateless, so the single shared INSTANCE is
        // reused.
        return SkuLists.Unwrapper.getSkuList((List) obj);
    }
}
