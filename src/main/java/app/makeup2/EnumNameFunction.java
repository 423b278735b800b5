/*
 * Stateless RxJava Function, shared as one instance, that turns a name string into a DimensionType
 * through fromName.
 */
package app.makeup2;

import io.reactivex.functions.Function;

public final class EnumNameFunction
  implements Function
{
  public static final EnumNameFunction INSTANCE = new EnumNameFunction();

  public static Function getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object name)
  {
    return MakeupData.DimensionType.fromName((String)name);
  }
}
