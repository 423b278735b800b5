/*
 * Runnable that captures a list at creation and, when run, passes that same list reference to
 * ProductMappingUtility.refreshProductMapping.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ListRunnable implements Runnable {
  public final List list;

  public ListRunnable(final List list) {
    this.list = list;
  }

  public static Runnable create(final List list) {
    return new ListRunnable(list);
  }

  @Override
  public final void run() {
    ProductMappingUtility.refreshProductMapping(this.list);
  }
}
