/*
 * Stateless RxJava BiConsumer, shared as one instance, that takes an EnumSet first and a
 * DimensionType second and adds the type to the set.
 */
package app.makeup2;

import io.reactivex.functions.BiConsumer;

import java.util.EnumSet;

public final class EnumSetAdder implements BiConsumer
{
  public static final EnumSetAdder INSTANCE = new EnumSetAdder();

  public static BiConsumer getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final void accept(Object set, Object type)
  {
    ((EnumSet)set).add((MakeupData.DimensionType)type);
  }
}
