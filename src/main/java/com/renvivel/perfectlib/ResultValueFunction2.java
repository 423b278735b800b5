package com.renvivel.perfectlib;

/**
 * Stateless shared function that returns get() of its input, which must be a com.google.common.base.Optional.
 */
public final class ResultValueFunction2 implements io.reactivex.functions.Function{
public static final ResultValueFunction2 INSTANCE = new ResultValueFunction2();
public static io.reactivex.functions.Function getInstance(){
return INSTANCE;
}

@Override
public  final Object apply(Object o) {
return ((com.google.common.base.Optional)o).get();
}

}
