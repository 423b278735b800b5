/*
 * ListIterator base whose add and set always throw UnsupportedOperationException, so subclasses
 * implement only traversal.
 */
package app.location;

import com.google.common.collect.UnmodifiableIterator;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator extends UnmodifiableIterator implements ListIterator {

  @Override
  public final void add(Object obj) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void set(Object obj) {
    throw new UnsupportedOperationException();
  }
}
