/*
 * A shared Guava Function that extracts the color value from a MakeupData.ColorItem; a null item
 * throws NullPointerException and another type throws ClassCastException.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;
import app.makeup2.MakeupData;

public final class JobResultMapper implements Function {
   public static final JobResultMapper INSTANCE = new JobResultMapper();

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public final Object apply(Object value) {
      app.makeup2.MakeupData.ColorItem item = (app.makeup2.MakeupData.ColorItem) value;
      return item.getColorValue();
   }
}
