/*
 * Shared stateless function mapping each LookListResponse.LookEntry to the value returned by
 * LookHandler.guidOfListEntry.
 */
package com.renvivel.perfectlib;

public final class LookResultFunction implements io.reactivex.functions.Function {
  public static final LookResultFunction instance = new LookResultFunction();

  public static io.reactivex.functions.Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object item) {
    return LookHandler.guidOfListEntry((app.look.LookListResponse.LookEntry) item);
  }
}
