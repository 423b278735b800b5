/*
 * When called, returns TagHandler.fetchMessageDigest's result for the SyncType captured at
 * construction.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class TagCallable implements Callable {
  public final TagHandler.SyncType owner;

  public TagCallable(TagHandler.SyncType owner) {
    this.owner = owner;
  }

  public static Callable create(TagHandler.SyncType owner) {
    return new TagCallable(owner);
  }

  @Override
  public Object call() {
    return TagHandler.fetchMessageDigest(owner);
  }
}
