package app.makeup2;

import app.base.ElementPredicate;
import app.model.MakeupType;

/**
 * Accepts makeup types the owner supports; any other element type fails the cast.
 */
public final class ItemPredicate implements ElementPredicate
{
    public final EffectApplier owner;

    public ItemPredicate(EffectApplier owner)
    {
        this.owner = owner;
    }

    public static ElementPredicate create(EffectApplier owner)
    {
        return new ItemPredicate(owner);
    }

    @Override
    public final boolean apply(Object type)
    {
        return owner.isEffectSupported((MakeupType) type);
    }
}
