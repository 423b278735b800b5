package app.idsystem;

import app.palette2.PaletteParser;

/**
 * Maps a palette to its guid, the third source of valid ids in ValidComponentsMapper.
 */
public final class DescriptorIdMapper implements pt.a_2 {
  public static final DescriptorIdMapper INSTANCE = new DescriptorIdMapper();

  @Override
  public final Object apply(Object obj) {
    PaletteParser paletteParser = (PaletteParser) obj;
    return ValidComponentsMapper.getDescriptorGuid(paletteParser);
  }

  public static pt.a_2 instance() {
    return INSTANCE;
  }
}
