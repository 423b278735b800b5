package com.renvivel.perfectlib;

/**
 * Stateless shared predicate; an element that is not an EffectId throws ClassCastException instead
 * of failing the test.
 */
public final class EffectIdFilterPredicate implements pt.f_2{
public static final EffectIdFilterPredicate INSTANCE = new EffectIdFilterPredicate();
public static pt.f_2 getInstance(){
return INSTANCE;
}

@Override
public  final boolean apply( final Object o) {
return MakeupCamInternal.isUnlockedEarring((EffectId)o);
}

}
