/*
 * Shared stateless function turning each incoming List into the result of
 * VtoPattern.SubPalette.toSubItems; non-List items fail the cast.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class PatternFunction implements io.reactivex.functions.Function {
  public static final PatternFunction INSTANCE = new PatternFunction();

  public static io.reactivex.functions.Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object o) {
    return VtoPattern.SubPalette.toSubItems((List) o);
  }
}
