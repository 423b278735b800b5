/*
 * Stateless Guava function that maps a PatternBuilder to its attr_guid; ValidComponentsMapper uses
 * it to collect the guids of returned textures.
 */
package app.idsystem;

import app.palette2.PatternBuilder;

public final class HandlerIdMapper implements com.google.common.base.Function {
  public static final HandlerIdMapper INSTANCE = new HandlerIdMapper();

  @Override
  public final Object apply(Object obj) {
    PatternBuilder patternBuilder = (PatternBuilder) obj;
    return ValidComponentsMapper.getHandlerGuid(patternBuilder);
  }

  public static com.google.common.base.Function instance() {
    return INSTANCE;
  }
}
