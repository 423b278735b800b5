package app.sku2;

/**
 * Unwraps a Result; a failed Result rethrows its stored error here.
 */
public final class ResultValueFunction implements iu.e_2 {

  public static final ResultValueFunction INSTANCE = new ResultValueFunction();

  public static iu.e_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object arg) {
    return ((Result) arg).getValue();
  }
}
