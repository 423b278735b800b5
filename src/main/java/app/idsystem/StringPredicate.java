/*
 * Stateless Guava predicate that accepts a String when DownloadMakeupHandle.isNonEmpty returns
 * true; input of any other type throws ClassCastException.
 */
package app.idsystem;

public final class StringPredicate implements com.google.common.base.Predicate {
  public static final StringPredicate INSTANCE = new StringPredicate();

  @Override
  public final boolean apply(Object obj) {
    return MakeupDownloadFactory.DownloadMakeupHandle.isNonEmpty((String) obj);
  }

  public static com.google.common.base.Predicate instance() {
    return INSTANCE;
  }
}
