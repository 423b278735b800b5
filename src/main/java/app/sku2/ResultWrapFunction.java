package app.sku2;

import java.util.Collection;

/**
 * Wraps the final collection into a successful Result; a null collection is rejected.
 */
public final class ResultWrapFunction implements iu.e_2 {

  public static final ResultWrapFunction INSTANCE = new ResultWrapFunction();

  public static iu.e_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object obj) {
    return new Result((Collection) obj);
  }
}
