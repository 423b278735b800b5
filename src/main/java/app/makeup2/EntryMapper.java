/*
 * RxJava Function that keeps two collections and, for each map entry it is applied to, returns
 * what EffectApplier.prepareEffectAsync produces from those collections and that entry.
 */
package app.makeup2;

import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.Map;

public final class EntryMapper
  implements Function
{
  public final Collection keys;
  public final Collection values;

  public EntryMapper(Collection keys, Collection values)
  {
    this.keys = keys;
    this.values = values;
  }

  public static Function create(Collection keys, Collection values)
  {
    return new EntryMapper(keys, values);
  }

  @Override
  public final Object apply(Object entry)
  {
    return EffectApplier.prepareEffectAsync(this.keys, this.values, (Map.Entry)entry);
  }
}
