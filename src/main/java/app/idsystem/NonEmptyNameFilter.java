/*
 * Stateless RxJava predicate that keeps a String only when DownloadMakeupHandle.existsInDatabase
 * returns true for it; input that is not a String throws ClassCastException.
 */
package app.idsystem;

public final class NonEmptyNameFilter implements io.reactivex.functions.Predicate {
  public static final NonEmptyNameFilter INSTANCE = new NonEmptyNameFilter();

  @Override
  public final boolean test(Object obj) {
    return MakeupDownloadFactory.DownloadMakeupHandle.existsInDatabase((String) obj);
  }

  public static io.reactivex.functions.Predicate instance() {
    return INSTANCE;
  }
}
