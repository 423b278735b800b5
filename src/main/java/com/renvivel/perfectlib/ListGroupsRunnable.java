/*
 * Runnable that keeps a ListGroupsCallback and, when run, passes it to
 * TagHandler.onListGroupsUnlicensed. It holds no other state.
 */
package com.renvivel.perfectlib;

public final class ListGroupsRunnable implements Runnable {
  public final TagHandler.ListGroupsCallback callback;

  public ListGroupsRunnable(final TagHandler.ListGroupsCallback callback) {
    this.callback = callback;
  }

  public static Runnable create(final TagHandler.ListGroupsCallback callback) {
    return new ListGroupsRunnable(callback);
  }

  @Override
  public final void run() {
    TagHandler.onListGroupsUnlicensed(this.callback);
  }
}
