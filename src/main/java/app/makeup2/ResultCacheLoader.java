/*
 * Guava CacheLoader that, on a cache miss, builds a ConfigBuilder for a MakeupType by asking the
 * owning EffectApplier and passing the preload flag.
 */
package app.makeup2;

import beauty.MakeupType;

import com.google.common.cache.CacheLoader;

public class ResultCacheLoader extends CacheLoader<MakeupType, EffectApplier.ConfigBuilder>
{
  public EffectApplier owner;
  public boolean preload;
  public EffectApplier.ConfigBuilder placeholder;

  public ResultCacheLoader(EffectApplier owner, boolean needPreload, EffectApplier.ConfigBuilder builder)
  {
    this.owner = owner;
    this.preload = needPreload;
    this.placeholder = builder;
  }

  @Override
  public EffectApplier.ConfigBuilder load(MakeupType makeupType)
  {
    EffectApplier.ConfigBuilder builder = this.owner.createBuilder(makeupType, this.preload);
    // When the placeholder builder counts as skipped, each builder this loader creates is disabled
    // before it is returned.
    if ((EffectApplier.ConfigBuilder.isSkipped(this.placeholder)))
      builder.disable();
    return builder;
  }
}
