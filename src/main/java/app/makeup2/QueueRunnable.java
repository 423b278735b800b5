/*
 * Runnable that passes its stored configuration to the static
 * SkinSmootherConfiguration.processQueue, so processing that configuration's queue can be posted
 * as a task.
 */
package app.makeup2;

public final class QueueRunnable
  implements Runnable
{
  public final EffectApplier.SkinSmootherConfiguration owner;

  public QueueRunnable(EffectApplier.SkinSmootherConfiguration configuration)
  {
    this.owner = configuration;
  }

  public static Runnable create(EffectApplier.SkinSmootherConfiguration configuration)
  {
    return new QueueRunnable(configuration);
  }

  @Override
  public final void run()
  {
    EffectApplier.SkinSmootherConfiguration.processQueue(this.owner);
  }
}
