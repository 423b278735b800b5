package app.sku2;

/**
 * Wraps a thrown error into a failed Result; a null argument is rejected by Result.
 */
public final class ErrorResultFunction implements iu.e_2 {

  public static final ErrorResultFunction INSTANCE = new ErrorResultFunction();

  public static iu.e_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object arg) {
    return new Result((Throwable) arg);
  }
}
