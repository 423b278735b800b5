package app.sku2;

/**
 * Shared RxJava function that unwraps a Result: success yields its value, and failure rethrows the
 * stored error.
 */
public final class ResultValueFunction implements io.reactivex.functions.Function {

  public static final ResultValueFunction INSTANCE = new ResultValueFunction();

  public static io.reactivex.functions.Function getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object arg) {
    return ((Result) arg).getValue();
  }
}
