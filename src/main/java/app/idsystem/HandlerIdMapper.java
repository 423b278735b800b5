package app.idsystem;

import app.palette2.PatternBuilder;

/**
 * Maps a texture builder to its guid, adding to the valid-id set in ValidComponentsMapper.
 */
public final class HandlerIdMapper implements pt.a_2 {
  public static final HandlerIdMapper INSTANCE = new HandlerIdMapper();

  @Override
  public final Object apply(Object obj) {
    PatternBuilder patternBuilder = (PatternBuilder) obj;
    return ValidComponentsMapper.getHandlerGuid(patternBuilder);
  }

  public static pt.a_2 instance() {
    return INSTANCE;
  }
}
