package com.renvivel.perfectlib;

public final class ResultExtractFunction implements io.reactivex.functions.Function {
    public static final ResultExtractFunction INSTANCE = new ResultExtractFunction();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Input must be a ResultTypes.Item. The shared stateless INSTANCE is reused wherever items
        // are extracted.
        return ResultMapper.extract((ResultTypes.Item) obj);
    }
}
