package app.makeup2;

/**
 * When run, processes the queue of the single skin smoother configuration it holds.
 */
public final class QueueRunnable
  implements Runnable
{
  public final EffectApplier.SkinSmootherConfiguration owner;

  public QueueRunnable(EffectApplier.SkinSmootherConfiguration paramSkinSmootherConfiguration)
  {
    this.owner = paramSkinSmootherConfiguration;
  }

  public static Runnable create(EffectApplier.SkinSmootherConfiguration paramSkinSmootherConfiguration)
  {
    return new QueueRunnable(paramSkinSmootherConfiguration);
  }

  @Override
  public final void run()
  {
    EffectApplier.SkinSmootherConfiguration.processQueue(this.owner);
  }
}
