package com.renvivel.perfectlib;

import java.util.Map;

public final class StringMapFunction implements FunctionalTypes.Function {
    public final String key;

    public StringMapFunction(String str) {
        this.key = str;
    }

    public static FunctionalTypes.Function create(String str) {
        return new StringMapFunction(str);
    }

    @Override // FunctionalTypes.Function
    public final Object apply(Object obj) {
        // Input must be a Map. The same captured key is looked up in every map this function
        // receives.
        return CollectionHelper.getBackgroundMetadataOrThrow(this.key, (Map) obj);
    }
}
