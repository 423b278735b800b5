package app.makeup2;

import app.rx.RxFunction;

/**
 * Converts a dimension name string to its MakeupData.DimensionType.
 */
public final class EnumNameFunction
  implements RxFunction
{
  public static final EnumNameFunction INSTANCE = new EnumNameFunction();

  public static RxFunction getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object paramObject)
  {
    return MakeupData.DimensionType.fromName((String)paramObject);
  }
}
