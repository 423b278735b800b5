package com.renvivel.perfectlib;

/**
 * Stateless mapper that unwraps a Result into its value.
 */
public final class ResultValueMapper4
        implements StreamFunctions.Function {
    public static final ResultValueMapper4 INSTANCE = new ResultValueMapper4();
    
    public static StreamFunctions.Function instance() {
        return INSTANCE;
    }
    
    /**
     * It does not check isComplete() first.
     */
    @Override
    public final Object apply(Object result) {
        return ((CommonTypes.Result) result).getValue();
    }
}
