/*
 * Passes only progress values exactly equal to 1; a value such as 0.999 is rejected.
 */
package app.download2;

import app.download2.KeyValue.DoubleKeyValue;

public final class IsCompletePredicate implements io.reactivex.functions.Predicate<DoubleKeyValue> {

  @Override
  public final boolean test(final DoubleKeyValue pair) {
    return pair.getValue().doubleValue() == 1;
  }

}
