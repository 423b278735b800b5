/*
 * Stateless mapper shared through one INSTANCE that builds a composite config from each emitted
 * list of options via buildCompositeConfig.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class OptionListFunction implements io.reactivex.functions.Function {
    public static final OptionListFunction INSTANCE = new OptionListFunction();

    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object options) {
        return MakeupCamInternal.buildCompositeConfig((List) options);
    }
}
