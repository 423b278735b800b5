/*
 * Guava Predicate that asks its EffectApplier whether a MakeupType is supported; an argument that
 * is not a MakeupType throws ClassCastException.
 */
package app.makeup2;

import com.google.common.base.Predicate;
import beauty.MakeupType;

public final class ItemPredicate implements Predicate
{
    public final EffectApplier owner;

    public ItemPredicate(EffectApplier owner)
    {
        this.owner = owner;
    }

    public static Predicate create(EffectApplier owner)
    {
        return new ItemPredicate(owner);
    }

    @Override
    public final boolean apply(Object type)
    {
        return owner.isEffectSupported((MakeupType) type);
    }
}
