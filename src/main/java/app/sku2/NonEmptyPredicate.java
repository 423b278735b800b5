/*
 * Shared Guava predicate that keeps a guid only when SkuManager.isNotEmpty finds it neither null
 * nor empty.
 */
package app.sku2;

public final class NonEmptyPredicate implements com.google.common.base.Predicate {

  public static final NonEmptyPredicate INSTANCE = new NonEmptyPredicate();

  public static com.google.common.base.Predicate getInstance() {
    return INSTANCE;
  }

  @Override
  public final boolean apply(@SuppressWarnings("NullableProblems") Object str) {
    return SkuManager.isNotEmpty((String) str);
  }
}
