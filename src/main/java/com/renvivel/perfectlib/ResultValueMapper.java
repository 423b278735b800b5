package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import results.ResultHolder;

public final class ResultValueMapper implements Function {
   public static final ResultValueMapper INSTANCE = new ResultValueMapper();

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public final Object apply(Object holder) {
      // Input must be a non-null ResultHolder; null throws NullPointerException here.
      return ((ResultHolder) holder).getValue();
   }
}
