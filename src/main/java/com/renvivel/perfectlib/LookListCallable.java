/*
 * Defers LookHandler.partitionGuids: the list captured at construction is passed to it when call
 * runs, and its result is returned.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

public final class LookListCallable implements Callable
{
  public final List list;

  public LookListCallable(final List list)
  {
    // Held by reference, so additions or removals made before call are seen.
    this.list = list;
  }

  public static Callable create(final List list)
  {
    return new LookListCallable(list);
  }

  @Override
  public final Object call()
  {
    return LookHandler.partitionGuids(list);
  }
}
