package app.makeup2;

import app.rx.RxFunction;

/**
 * Trims surrounding whitespace; the input must be a non-null String.
 */
public final class TrimFunction
  implements RxFunction
{
  public static final TrimFunction INSTANCE = new TrimFunction();

  public static RxFunction getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object paramObject)
  {
    return ((String)paramObject).trim();
  }
}
