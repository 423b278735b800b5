package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import app.makeup.metadata.AlviRelMetadata;

public final class LookResultMapper implements Function {
   public final LookHandler handler;

   public LookResultMapper(LookHandler handler) {
      this.handler = handler;
   }

   public static Function create(LookHandler handler) {
      return new LookResultMapper(handler);
   }

   @Override
   public final Object apply(Object metadata) {
      // Input must be AlviRelMetadata; the handler bound at construction is passed along on
      // each call.
      return LookHandler.createLookInfo(this.handler, (AlviRelMetadata) metadata);
   }
}
