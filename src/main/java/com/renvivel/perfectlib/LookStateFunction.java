package com.renvivel.perfectlib;

import app.makeup.metadata.AlviRelMetadata;

public final class LookStateFunction implements iu.e_2 {
  public final AlviRelMetadata metadata;

  public LookStateFunction(final AlviRelMetadata metadata) {
    this.metadata = metadata;
  }

  public static iu.e_2 create(final AlviRelMetadata metadata) {
    return new LookStateFunction(metadata);
  }

  @Override
  public final Object apply(final Object ignored) {
    // The incoming value is ignored; the captured metadata is saved as a look and the result
    // returned.
    return LookHandler.saveLookAndGetMetadata(this.metadata);
  }
}
