package com.renvivel.perfectlib;

import java.util.List;

/**
 * Maps an Integer index to that element of the list. A null index or one out of range throws.
 */
public final class ListGetFunction implements pt.a_2
{
  public final List list;

  public ListGetFunction(final List list)
  {
    this.list = list;
  }

  public static pt.a_2 create(final List list)
  {
    return new ListGetFunction(list);
  }

  @Override
  public final Object apply(final Object o)
  {
    return list.get((Integer) o);
  }
}
