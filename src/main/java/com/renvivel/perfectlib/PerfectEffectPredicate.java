/*
 * Stateless Guava Predicate, shared through INSTANCE, that accepts a PerfectEffect exactly when
 * MakeupVtoApplier.isNotFunSticker returns true for it.
 */
package com.renvivel.perfectlib;

public final class PerfectEffectPredicate implements com.google.common.base.Predicate
{
  public static final PerfectEffectPredicate INSTANCE = new PerfectEffectPredicate();

  /**
   * Returns a {@link com.google.common.base.Predicate} that represents PerfectEffectPredicate.{@link #apply}.
   */
  public static com.google.common.base.Predicate getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final boolean apply(final Object o)
  {
    // Input that is not a PerfectEffect fails at the cast with ClassCastException.
    return MakeupVtoApplier.isNotFunSticker((PerfectEffect) o);
  }
}
