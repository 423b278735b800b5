package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import app.sku2.Result;

public final class ResultValueMapper implements Function {
   public static final ResultValueMapper INSTANCE = new ResultValueMapper();

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public final Object apply(Object holder) {
      // Input must be a non-null Result; null throws NullPointerException here.
      return ((Result) holder).getValue();
   }
}
