/*
 * A shared Function that maps each Item to its toString() text; input must be a non-null Item.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import items.Item;

public final class ToStringMapper implements Function {
   public static final ToStringMapper INSTANCE = new ToStringMapper();

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public final Object apply(Object item) {
      return ((Item) item).toString();
   }
}
