/*
 * Guava Function wrapping StickerTemplate.parseEnumFirst: each input is cast to String and parsed
 * against the enum given at construction.
 */
package app.makeup2;

public final class EnumParser
  implements com.google.common.base.Function
{
  public final Enum type;

  public EnumParser(Enum type)
  {
    this.type = type;
  }

  public static com.google.common.base.Function of(Enum type)
  {
    return new EnumParser(type);
  }

  @Override
  public final Object apply(Object value)
  {
    return StickerTemplate.parseEnumFirst(this.type, (String) value);
  }
}
