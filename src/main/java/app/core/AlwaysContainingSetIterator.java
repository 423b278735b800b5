package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The iterator of {@link AlwaysContainingSet}: the set reports size 0, so there is nothing to iterate.
 */
final class AlwaysContainingSetIterator implements Iterator<Object> {

    final AlwaysContainingSet set;

    AlwaysContainingSetIterator(AlwaysContainingSet set) {
        this.set = set;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
