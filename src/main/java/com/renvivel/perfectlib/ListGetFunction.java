/*
 * Guava Function that maps each Integer index to the element at that position in a List captured
 * at construction.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ListGetFunction implements com.google.common.base.Function
{
  public final List list;

  public ListGetFunction(final List list)
  {
    this.list = list;
  }

  public static com.google.common.base.Function create(final List list)
  {
    return new ListGetFunction(list);
  }

  @Override
  public final Object apply(final Object o)
  {
    // Auto-unboxing makes a null index throw NullPointerException, and an index outside 0 to size
    // minus one throws IndexOutOfBoundsException from List.get.
    return list.get((Integer) o);
  }
}
