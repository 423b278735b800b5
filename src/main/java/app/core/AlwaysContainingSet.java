/*
 * Acts as a set that reports every object, and every collection, as a member while reporting size
 * 0; iteration is left to AlwaysContainingSetIterator, which receives this set.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * A set that contains everything and {@link #size()} returns always {@code 0}.
 *
 */
public final class AlwaysContainingSet extends AbstractSet<Object> {

    @Override
    public boolean contains(final Object o) {
        return true;
    }

    @Override
    public boolean containsAll(final Collection<?> collection) {
        return true;
    }

    @Override
    public Iterator<Object> iterator() {
        return new AlwaysContainingSetIterator(this);
    }

    @Override
    public int size() {
        // AbstractSet's isEmpty is based on size, so this set also reports itself empty although
        // it contains everything.
        return 0;
    }
}
