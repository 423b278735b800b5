/*
 * Function that maps each SkuInfo through VtoPattern.PaletteMajor.filterSku, using the pattern and
 * the sku set captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.Set;

public final class PatternSkuMapper implements Function
{
    public final Set skus;
    public final VtoPattern.PaletteMajor pattern;

    /**
     * The constructor takes the pattern before the skus, while the fields are declared the other
     * way round; callers of create must put the pattern first.
     */
    public PatternSkuMapper(final VtoPattern.PaletteMajor pattern, final Set skus)
    {
        this.pattern = pattern;
        this.skus = skus;
    }

    public static Function create(final VtoPattern.PaletteMajor pattern, final Set skus)
    {
        return new PatternSkuMapper(pattern, skus);
    }

    @Override
    public final Object apply(final Object value)
    {
        return VtoPattern.PaletteMajor.filterSku(pattern, skus, (SkuInfo)value);
    }
}
