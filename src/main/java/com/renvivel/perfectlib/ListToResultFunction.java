/*
 * A shared, stateless RxJava Function that passes each emitted List to
 * ProductMappingUtility.fillEffectIds and emits what that call returns.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.List;

public final class ListToResultFunction implements Function {
    public static final ListToResultFunction INSTANCE = new ListToResultFunction();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return ProductMappingUtility.fillEffectIds((List) obj);
    }
}
