package com.renvivel.perfectlib;

import java.util.List;

/**
 * Stateless shared function that builds an effect request from a list of EffectId values.
 */
public final class ListToResultFunction2 implements io.reactivex.functions.Function{
public static final ListToResultFunction2 INSTANCE = new ListToResultFunction2();
public static io.reactivex.functions.Function getInstance(){
return INSTANCE;
}

@Override
public  final Object apply(Object o) {
return PhotoMakeupInternal.newEffectRequest((List<EffectId>)o);
}

}
