/*
 * A shared, stateless Function mapping each MakeupData.ColorItem to the color
 * VtoPattern.PatternMajor.colorOf derives from it; other input types throw ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import app.makeup2.MakeupData;

public final class PatternMapper implements Function {
   public static final PatternMapper INSTANCE = new PatternMapper();

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public final Object apply(Object item) {
      return VtoPattern.PatternMajor.colorOf((app.makeup2.MakeupData.ColorItem) item);
   }
}
