/*
 * Stateless Guava function that turns a list of EffectTargets into whatever
 * MakeupCamInternal.toProductIds returns for that list. One shared INSTANCE serves all callers.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ListMapFunction implements com.google.common.base.Function{
public static final ListMapFunction INSTANCE = new ListMapFunction();
public static com.google.common.base.Function getInstance(){
return INSTANCE;
}

@Override
public  final Object apply(Object o) {
return MakeupCamInternal.toProductIds((List<MakeupCamInternal.EffectPlan.EffectTarget>)o);
}

}
