/*
 * Base for makeup sessions that own a renderer, a live makeup filter and an EffectPipeline built
 * from them, and that expose the pipeline's EffectApplier. Work is scheduled by wrapping the
 * subclass's Callable in a ListenableFutureTask and handing it to the subclass's runOnThread. The
 * returned future completes only once that task has run.
 */
package app.makeup2;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import effect.EffectParams;
import render.RenderContext;
import gl.GlFilter;
import com.cyberlink.clgpuimage.GPUImageRenderer;

import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;

import java.util.concurrent.Callable;

public abstract class MakeupSessionBase
  implements ResultProvider
{
  public final GPUImageRenderer model;
  public final CLMakeupLiveFilter filter;
  public final EffectApplier handle;
  public final EffectPipeline pipeline;

  public MakeupSessionBase(RenderContext jniLibraryLoader, GPUImageRenderer model, CLMakeupLiveFilter filter, EffectParams effectParams, boolean checkCancel)
  {
    this.model = model;
    this.filter = filter;
    // The pipeline receives this session while the constructor is still running, so during that
    // call the session's handle field is still null.
    this.pipeline = new EffectPipeline(this, jniLibraryLoader, filter, effectParams, checkCancel);
    this.handle = this.pipeline.getEffectApplier();
  }

  public abstract Callable<EffectApplier.Feature2> createCallable(EffectApplier.Feature2 callerClass);

  public abstract void runOnThread(Runnable runnable);

  public ListenableFuture<EffectApplier.Feature2> schedule(EffectApplier.Feature2 callerClass)
  {
    return scheduleTyped(null, callerClass);
  }

  @Override
  public GPUImageRenderer getRenderable()
  {
    return this.model;
  }

  /**
   * callerClassRef is not used. The returned future is the same task given to runOnThread, so it
   * stays pending until that method's thread runs it.
   */
  public ListenableFuture<EffectApplier.Feature2> scheduleTyped(Class<?> callerClassRef, EffectApplier.Feature2 callerClass)
  {
    ListenableFutureTask Returnedtest = ListenableFutureTask.create(createCallable(callerClass));
    runOnThread(Returnedtest);
    return Returnedtest;
  }

  public EffectApplier getHandle()
  {
    return this.handle;
  }

  public GlFilter getFilter()
  {
    return this.filter;
  }

  public EffectPipeline getPipeline()
  {
    return this.pipeline;
  }
}
