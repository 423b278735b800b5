/*
 * Shared, stateless RxJava Function that maps a List to the string EffectApplier.firstString
 * derives from it.
 */
package app.makeup2;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListMapper
  implements Function
{
  public static final ListMapper INSTANCE = new ListMapper();

  public static Function getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object list)
  {
    return EffectApplier.firstString((List)list);
  }
}
