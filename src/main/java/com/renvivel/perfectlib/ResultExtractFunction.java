package com.renvivel.perfectlib;

public final class ResultExtractFunction implements CommonTypes.Function {
    public static final ResultExtractFunction INSTANCE = new ResultExtractFunction();

    public static CommonTypes.Function getInstance() {
        return INSTANCE;
    }

    @Override // CommonTypes.Function
    public final Object apply(Object obj) {
        // Input must be a ResultTypes.Item. The shared stateless INSTANCE is reused wherever items
        // are extracted.
        return ResultMapper.extract((ResultTypes.Item) obj);
    }
}
