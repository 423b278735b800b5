package app.makeup2;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Defers EffectApplier.addEffectConfig on the captured keys, entry and values until called, then
 * returns its result.
 */
public final class MapCallable
  implements Callable
{
  public final Collection keys;
  public final Map.Entry entry;
  public final Collection values;

  public MapCallable(Collection paramCollection1, Map.Entry paramEntry, Collection paramCollection2)
  {
    this.keys = paramCollection1;
    this.entry = paramEntry;
    this.values = paramCollection2;
  }

  public static Callable create(Collection paramCollection1, Map.Entry paramEntry, Collection paramCollection2)
  {
    return new MapCallable(paramCollection1, paramEntry, paramCollection2);
  }

  @Override
  public final Object call()
  {
    return EffectApplier.addEffectConfig(keys, entry, values);
  }
}
