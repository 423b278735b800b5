/*
 * Shared stateless function that maps each Map.Entry to its value and drops the key; inputs that
 * are not entries fail the cast.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class EntryValueFunction implements io.reactivex.functions.Function {
  public static final EntryValueFunction instance =
      new EntryValueFunction();

  public static io.reactivex.functions.Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object entry) {
    return ((Map.Entry) entry).getValue();
  }
}
