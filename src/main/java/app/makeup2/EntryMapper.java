package app.makeup2;

import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.Map;

/**
 * Maps each map entry through EffectApplier.prepareEffectAsync, using the captured keys and
 * values.
 */
public final class EntryMapper
  implements Function
{
  public final Collection keys;
  public final Collection values;

  public EntryMapper(Collection paramCollection1, Collection paramCollection2)
  {
    this.keys = paramCollection1;
    this.values = paramCollection2;
  }

  public static Function create(Collection paramCollection1, Collection paramCollection2)
  {
    return new EntryMapper(paramCollection1, paramCollection2);
  }

  @Override
  public final Object apply(Object paramObject)
  {
    return EffectApplier.prepareEffectAsync(this.keys, this.values, (Map.Entry)paramObject);
  }
}
