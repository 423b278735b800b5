/*
 * Shared predicate over StoryGroup that accepts a group only when it is not disabled and is also
 * marked active; any other argument type fails the cast.
 */
package app.peltedor;

import app.peltedor.group.StoryGroup;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActiveStoryGroupFilter extends Lambda implements Function1 {

    public static final ActiveStoryGroupFilter instance = new ActiveStoryGroupFilter();

    public ActiveStoryGroupFilter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        StoryGroup it = (StoryGroup) obj;
        return  !it.disabled && it.active;
    }
}
