/*
 * RxJava function that ignores its input and returns LookHandler.saveLookAndGetMetadata for the
 * metadata captured at creation. Upstream values only trigger the call, and each emission repeats
 * it with the same metadata.
 */
package com.renvivel.perfectlib;

import app.makeup.metadata.AlviRelMetadata;

public final class LookStateFunction implements io.reactivex.functions.Function {
  public final AlviRelMetadata metadata;

  public LookStateFunction(final AlviRelMetadata metadata) {
    this.metadata = metadata;
  }

  public static io.reactivex.functions.Function create(final AlviRelMetadata metadata) {
    return new LookStateFunction(metadata);
  }

  @Override
  public final Object apply(final Object ignored) {
    return LookHandler.saveLookAndGetMetadata(this.metadata);
  }
}
