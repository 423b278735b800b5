/*
 * Shared stateless Predicate that passes only Outcomes.Outcome values whose isSuccess is true;
 * other types throw ClassCastException.
 */
package com.renvivel.perfectlib;

public final class SuccessfulResultPredicate implements io.reactivex.functions.Predicate
{
   public static final SuccessfulResultPredicate INSTANCE = new SuccessfulResultPredicate();

   public static io.reactivex.functions.Predicate getInstance()
   {
      return INSTANCE;
   }

   @Override
   public final boolean test(final Object value)
   {
      return ((Outcomes.Outcome)value).isSuccess();
   }
}
