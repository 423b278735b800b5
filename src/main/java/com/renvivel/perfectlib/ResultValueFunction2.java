package com.renvivel.perfectlib;

/**
 * Stateless shared function that returns c() of its input, which must be a pt.d_2.
 */
public final class ResultValueFunction2 implements iu.e_2{
public static final ResultValueFunction2 INSTANCE = new ResultValueFunction2();
public static iu.e_2 getInstance(){
return INSTANCE;
}

@Override
public  final Object apply(Object o) {
return ((pt.d_2)o).c();
}

}
