/*
 * Adapts an iterator of F into an iterator of T. hasNext and remove go straight to the wrapped
 * iterator, and next converts each element through the abstract method a.
 */
package com.google.common.collect;

import java.util.Iterator;

import com.google.common.base.Preconditions;

public abstract class z0_2<F, T> implements Iterator<T> {
    public final Iterator<? extends F> a;

    public z0_2(Iterator<? extends F> it) {
        this.a = Preconditions.checkNotNull(it);
    }

    @Override
    public final boolean hasNext() {
        return this.a.hasNext();
    }

    @Override
    public final void remove() {
        this.a.remove();
    }

    @Override
    public final T next() {
        return a(this.a.next());
    }

    public abstract T a(F f);
}
