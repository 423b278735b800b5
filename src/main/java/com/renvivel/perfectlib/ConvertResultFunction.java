/*
 * Stateless RxJava function that maps an EffectTarget to its beauty mode through
 * MakeupCamInternal.getTargetBeautyMode. The single shared INSTANCE serves every caller.
 */
package com.renvivel.perfectlib;

public final class ConvertResultFunction implements io.reactivex.functions.Function{
public static final ConvertResultFunction INSTANCE = new ConvertResultFunction();
public static io.reactivex.functions.Function getInstance(){
return INSTANCE;
}

@Override
public  final Object apply(Object o) {
return MakeupCamInternal.getTargetBeautyMode((MakeupCamInternal.EffectPlan.EffectTarget)o);
}

}
