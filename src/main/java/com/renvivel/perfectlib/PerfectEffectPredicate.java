package com.renvivel.perfectlib;

/**
 * Passes a PerfectEffect only when MakeupVtoApplier.isNotFunSticker returns true for it.
 */
public final class PerfectEffectPredicate implements pt.f_2
{
  public static final PerfectEffectPredicate INSTANCE = new PerfectEffectPredicate();

  /**
   * Returns a {@link pt.f_2} that represents PerfectEffectPredicate.{@link #apply}.
   */
  public static pt.f_2 getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final boolean apply(final Object o)
  {
    return MakeupVtoApplier.isNotFunSticker((PerfectEffect) o);
  }
}
