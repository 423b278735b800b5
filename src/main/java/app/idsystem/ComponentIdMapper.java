package app.idsystem;

import app.palette2.AlviRel;

/**
 * Maps a pattern to its guid for the set of valid ids.
 */
public final class ComponentIdMapper implements pt.a_2 {
  public static final ComponentIdMapper INSTANCE = new ComponentIdMapper();

  @Override
  public final Object apply(Object obj) {
    AlviRel alviRel = (AlviRel) obj;
    return ValidComponentsMapper.getEntryGuid(alviRel);
  }

  public static pt.a_2 instance() {
    return INSTANCE;
  }
}
