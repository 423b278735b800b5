package app.sku2;

/**
 * Accepts only strings that are neither null nor empty; non-String input fails the cast.
 */
public final class NonEmptyPredicate implements pt.f_2 {

  public static final NonEmptyPredicate INSTANCE = new NonEmptyPredicate();

  public static pt.f_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public final boolean apply(@SuppressWarnings("NullableProblems") Object str) {
    return SkuManager.isNotEmpty((String) str);
  }
}
