/*
 * Shared RxJava function that wraps a Throwable in a failed Result, for the metadata query's
 * onErrorReturn step.
 */
package app.sku2;

public final class ErrorResultFunction implements io.reactivex.functions.Function {

  public static final ErrorResultFunction INSTANCE = new ErrorResultFunction();

  public static io.reactivex.functions.Function getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object arg) {
    return new Result((Throwable) arg);
  }
}
