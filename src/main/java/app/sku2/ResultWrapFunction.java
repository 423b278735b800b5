/*
 * Shared RxJava function that wraps the collected SKU list in a successful Result as the last step
 * of queryMetadata.
 */
package app.sku2;

import java.util.Collection;

public final class ResultWrapFunction implements io.reactivex.functions.Function {

  public static final ResultWrapFunction INSTANCE = new ResultWrapFunction();

  public static io.reactivex.functions.Function getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object obj) {
    return new Result((Collection) obj);
  }
}
