/*
 * A Guava CacheLoader that answers every key with a new, empty EffectSetting. The stored
 * ConfigBuilder is not used when loading.
 */
package app.makeup2;

import com.google.common.cache.CacheLoader;

public class ItemCacheLoader extends CacheLoader<Integer, EffectApplier.EffectSetting>
{
    EffectApplier.ConfigBuilder source;
    public ItemCacheLoader(EffectApplier.ConfigBuilder source)
    {
        this.source = source;
    }

    @Override
    public EffectApplier.EffectSetting load(Integer key)
    {
        return new EffectApplier.EffectSetting();
    }
}
