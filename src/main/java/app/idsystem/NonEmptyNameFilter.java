package app.idsystem;

/**
 * Keeps a string only when existsInDatabase returns true for it.
 */
public final class NonEmptyNameFilter implements iu.f_2 {
  public static final NonEmptyNameFilter INSTANCE = new NonEmptyNameFilter();

  @Override
  public final boolean test(Object obj) {
    return MakeupDownloadFactory.DownloadMakeupHandle.existsInDatabase((String) obj);
  }

  public static iu.f_2 instance() {
    return INSTANCE;
  }
}
