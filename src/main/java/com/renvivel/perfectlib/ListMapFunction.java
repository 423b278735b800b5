package com.renvivel.perfectlib;

import java.util.List;

/**
 * Stateless shared mapper; the input must be a list of EffectTarget elements.
 */
public final class ListMapFunction implements pt.a_2{
public static final ListMapFunction INSTANCE = new ListMapFunction();
public static pt.a_2 getInstance(){
return INSTANCE;
}

@Override
public  final Object apply(Object o) {
return MakeupCamInternal.toProductIds((List<MakeupCamInternal.EffectPlan.EffectTarget>)o);
}

}
