package app.peltedor;

import app.peltedor.group.StoryGroup;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Predicate that is true for every group not marked disabled, whatever its active flag.
 */
public final class NonDisabledGroupFilter extends Lambda implements Function1 {

    public static final NonDisabledGroupFilter instance = new NonDisabledGroupFilter();

    public NonDisabledGroupFilter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        StoryGroup it = (StoryGroup) obj;
        return !it.disabled;
    }
}
