/*
 * Guava Predicate that tests Long tag IDs against a captured Set through TagHandler.isRemovedTag.
 */
package com.renvivel.perfectlib;

import java.util.Set;

public final class TagIdPredicate implements com.google.common.base.Predicate
{
  public final Set ids;

  public TagIdPredicate(final Set ids)
  {
    this.ids = ids;
  }

  public static com.google.common.base.Predicate create(final Set ids)
  {
    return new TagIdPredicate(ids);
  }

  @Override
  public final boolean apply(final Object o)
  {
    // Input that is not a Long fails at the cast with ClassCastException.
    return TagHandler.isRemovedTag(ids, (Long) o);
  }
}
