/*
 * Stateless Guava function that maps an AlviRel to its attr_guid; ValidComponentsMapper uses it to
 * gather the guids of all returned patterns.
 */
package app.idsystem;

import app.palette2.AlviRel;

public final class ComponentIdMapper implements com.google.common.base.Function {
  public static final ComponentIdMapper INSTANCE = new ComponentIdMapper();

  @Override
  public final Object apply(Object obj) {
    AlviRel alviRel = (AlviRel) obj;
    return ValidComponentsMapper.getEntryGuid(alviRel);
  }

  public static com.google.common.base.Function instance() {
    return INSTANCE;
  }
}
