/*
 * Shared RxJava Function that trims leading and trailing characters up to space from a String; a
 * null input throws NullPointerException.
 */
package app.makeup2;

import io.reactivex.functions.Function;

public final class TrimFunction
  implements Function
{
  public static final TrimFunction INSTANCE = new TrimFunction();

  public static Function getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object text)
  {
    return ((String)text).trim();
  }
}
