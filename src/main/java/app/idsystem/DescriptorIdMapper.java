/*
 * Stateless Guava function that maps a PaletteParser to its attr_guid; ValidComponentsMapper adds
 * these guids to the set it checks the requested ids against.
 */
package app.idsystem;

import app.palette2.PaletteParser;

public final class DescriptorIdMapper implements com.google.common.base.Function {
  public static final DescriptorIdMapper INSTANCE = new DescriptorIdMapper();

  @Override
  public final Object apply(Object obj) {
    PaletteParser paletteParser = (PaletteParser) obj;
    return ValidComponentsMapper.getDescriptorGuid(paletteParser);
  }

  public static com.google.common.base.Function instance() {
    return INSTANCE;
  }
}
