/*
 * Stateless RxJava function that builds an effect request from a list of EffectIds through
 * PhotoMakeupInternal.newEffectRequest. One shared INSTANCE is reused by every caller.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ListToEffectRequestFunction implements io.reactivex.functions.Function{
public static final ListToEffectRequestFunction INSTANCE = new ListToEffectRequestFunction();
public static io.reactivex.functions.Function getInstance(){
return INSTANCE;
}

@Override
public  final Object apply(Object o) {
return PhotoMakeupInternal.newEffectRequest((List<EffectId>)o);
}

}
