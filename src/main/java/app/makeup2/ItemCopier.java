package app.makeup2;

public final class ItemCopier
  implements pt.a_2
{
  public static final ItemCopier INSTANCE = new ItemCopier();

  public static pt.a_2 instance()
  {
    return INSTANCE;
  }

  /**
   * The item must be an EffectModels.EffectMetadata, or the cast throws ClassCastException. Each
   * call builds a new instance from it.
   */
  @Override
  public final Object apply(Object item)
  {
    return new EffectModels.EffectMetadata((EffectModels.EffectMetadata) item);
  }
}
