package app.makeup2;

public final class ItemCopier
  implements com.google.common.base.Function
{
  public static final ItemCopier INSTANCE = new ItemCopier();

  public static com.google.common.base.Function instance()
  {
    return INSTANCE;
  }

  /**
   * The item must be an MakeupData.ColorItem, or the cast throws ClassCastException. Each
   * call builds a new instance from it.
   */
  @Override
  public final Object apply(Object item)
  {
    return new MakeupData.ColorItem((MakeupData.ColorItem) item);
  }
}
