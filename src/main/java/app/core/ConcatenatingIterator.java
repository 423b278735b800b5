package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields the elements of each inner iterable in order and skips empty ones. Invariant: current is
 * either null or has a next element.
 */
public final class ConcatenatingIterator<E> implements Iterator<E> {
    public final Iterator<? extends Iterable<? extends E>> outer;
    public Iterator<? extends E> current;

    public ConcatenatingIterator(final Iterable<? extends Iterable<? extends E>> iterables) {
        this.outer = iterables.iterator();
        // Positions on the first non-empty iterable so hasNext is correct before any next call.
        advance();
    }

    public final void advance() {
        // skip empty iterables
        while (outer.hasNext() && !(current = outer.next().iterator()).hasNext()) {

        }
        // Reached when the last inner iterable is empty. Clearing current marks the end.
        if (current != null && !current.hasNext()) {
            current = null;
        }
    }

    @Override
    public boolean hasNext() {
        return current != null && current.hasNext();
    }

    @Override
    public E next() {
        if (current == null) {
            throw new NoSuchElementException();
        }
        final E e = current.next();
        // Advancing right after the last element of an iterable keeps the invariant for hasNext.
        if (!current.hasNext()) {
            advance();
        }
        return e;
    }

    /**
     * @throws UnsupportedOperationException if the underlying {@code Iterator} does not support
     *     {@code remove}
     * @throws IllegalStateException if the underlying {@code Iterator} is not in a valid state to be
     *     {@code remove}d
     */
    @Override
    public void remove() {
        if (current == null) {
            throw new IllegalStateException();
        }
        current.remove();
        if (!current.hasNext()) {
            advance();
        }
    }
}
