package app.idsystem;

/**
 * Shared stateless predicate, true when isNonEmpty accepts the string.
 */
public final class StringPredicate implements pt.f_2 {
  public static final StringPredicate INSTANCE = new StringPredicate();

  @Override
  public final boolean apply(Object obj) {
    return MakeupDownloadFactory.DownloadMakeupHandle.isNonEmpty((String) obj);
  }

  public static pt.f_2 instance() {
    return INSTANCE;
  }
}
