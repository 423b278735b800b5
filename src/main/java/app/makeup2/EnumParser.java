package app.makeup2;

public final class EnumParser
  implements pt.a_2
{
  public final Enum type;

  public EnumParser(Enum type)
  {
    this.type = type;
  }

  public static pt.a_2 of(Enum type)
  {
    return new EnumParser(type);
  }

  /**
   * The value must be a String, or the cast throws. Parsing uses the stored type.
   */
  @Override
  public final Object apply(Object value)
  {
    return StickerTemplate.parseEnumFirst(this.type, (String) value);
  }
}
