/*
 * Stateless Guava predicate that keeps an AlviRel only when isMissingFromDatabase is true, so
 * ValidComponentsMapper downloads images only for patterns not yet stored.
 */
package app.idsystem;

import app.palette2.AlviRel;

public final class ValidEntryPredicate implements com.google.common.base.Predicate {
  public static final ValidEntryPredicate INSTANCE = new ValidEntryPredicate();

  @Override
  public final boolean apply(Object obj) {
    AlviRel alviRel = (AlviRel) obj;
    return ValidComponentsMapper.isMissingFromDatabase(alviRel);
  }

  public static com.google.common.base.Predicate instance() {
    return INSTANCE;
  }
}
