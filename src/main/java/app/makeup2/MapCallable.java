/*
 * Callable that keeps two collections and a map entry and, when called, returns
 * EffectApplier.addEffectConfig for them. This lets that work run on whatever executor calls it.
 */
package app.makeup2;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;

public final class MapCallable
  implements Callable
{
  public final Collection keys;
  public final Map.Entry entry;
  public final Collection values;

  public MapCallable(Collection keys, Map.Entry entry, Collection values)
  {
    this.keys = keys;
    this.entry = entry;
    this.values = values;
  }

  public static Callable create(Collection keys, Map.Entry entry, Collection values)
  {
    return new MapCallable(keys, entry, values);
  }

  @Override
  public final Object call()
  {
    return EffectApplier.addEffectConfig(keys, entry, values);
  }
}
