/*
 * Stateless Guava predicate that keeps an EffectId only when MakeupCamInternal.isUnlockedEarring
 * returns true for it. One shared INSTANCE is reused.
 */
package com.renvivel.perfectlib;

public final class EffectIdFilterPredicate implements com.google.common.base.Predicate{
public static final EffectIdFilterPredicate INSTANCE = new EffectIdFilterPredicate();
public static com.google.common.base.Predicate getInstance(){
return INSTANCE;
}

@Override
public  final boolean apply( final Object o) {
return MakeupCamInternal.isUnlockedEarring((EffectId)o);
}

}
