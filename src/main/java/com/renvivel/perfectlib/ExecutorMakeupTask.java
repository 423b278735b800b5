/*
 * Makeup session that fills two hooks of MakeupSessionBase. Each feature is wrapped in a new
 * PreviewCaptureCallable bound to this session. Runnables are dispatched by handing them to a
 * Consumer supplied at construction, so the caller decides which thread runs them. The MakeupCam
 * and the other constructor arguments are fixed at creation.
 */
package com.renvivel.perfectlib;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;

import java.util.concurrent.Callable;

public class ExecutorMakeupTask extends app.makeup2.MakeupSessionBase
{
  public final MakeupCam makeupCam;
  /**
   * Not final, so the dispatch target can be replaced after construction; runOnThread reads it on
   * every call.
   */
  public io.reactivex.functions.Consumer threadConsumer;

  public ExecutorMakeupTask(
    final MakeupCam makeupCam,
    final render.RenderContext renderContext, final com.cyberlink.clgpuimage.GPUImageRenderer textureCoords,
    final CLMakeupLiveFilter filter,
    final effect.EffectParams params, final boolean isLiveFilter, final io.reactivex.functions.Consumer consumer)
  {
    super(renderContext, textureCoords, filter, params, isLiveFilter);
    this.makeupCam = makeupCam;
    this.threadConsumer = consumer;
  }

  @Override
  public Callable<app.makeup2.EffectApplier.Feature2> createCallable(final app.makeup2.EffectApplier.Feature2 feature)
  {
    // Each call builds a new callable for this session and the given feature; nothing is cached
    // between calls.
    return new PreviewCaptureCallable(this, feature);
  }

  @Override
  public void runOnThread(final Runnable runnable)
  {
    // runOnThread declares no checked exceptions, so any exception from the consumer is rethrown
    // unchecked through Exceptions.propagate.
    try {
      threadConsumer.accept(runnable);
    } catch (final Exception e) {
      throw app.core.Exceptions.propagate(e);
    }
  }
}
