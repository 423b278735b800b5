/*
 * Runs network work on a priority thread pool and chains HTTP tasks behind a server-config future.
 * requestRx asks the TaskFactory for the ServerConfig future through runner, then continues
 * asynchronously with a TaskFutureFactory step built for the task. It exposes the outcome as an Rx
 * Single whose errors pass through ThrowableMapper. downloadFile and submitFuture both hand a task
 * to the same executor and return that task's own future.
 */
package app.download2;

import app.future.ChainedFuture;
import app.config.ServerConfig;
import app.core.Logger;
import app.thread.ThreadFactoryBuilder;
import com.renvivel.perfectlib.internal.DebugFlags;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class NetworkTaskManager {
  public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  /**
   * The core size is twice the processor count; for example, 4 processors give 8 threads. The
   * maximum is set to the same value.
   */
  public static final int POOL_SIZE = CPU_COUNT << 1;//2x
  public static final int MAX_POOL_SIZE = POOL_SIZE;
  public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

  public enum Priority {
    LOW,
    NORMAL,
    HIGH
  }

  /**
   * A task factory which provides a {@link ServerConfig} info
   */
  public final TaskFactory<ServerConfig> source;
  public final PriorityThreadPoolExecutor executor;
  /**
   * This initializer runs at the start of the full constructor, so runner receives this before
   * executor and source are assigned.
   */
  public final RequestRunner runner = new NetworkTaskStarter(this);

  public NetworkTaskManager(TaskFactory<ServerConfig> source) {
    this(source, 0);
  }

  /**
   * Keep-alive is 30 seconds. offset is passed to the thread factory's setPriority for the pool
   * threads.
   */
  public NetworkTaskManager(TaskFactory<ServerConfig> source, int offset) {
    this(POOL_SIZE, MAX_POOL_SIZE, 30, KEEP_ALIVE_UNIT, source, offset);
  }

  public NetworkTaskManager(
      int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit, TaskFactory<ServerConfig> source, int offset) {
    executor = PriorityThreadPoolExecutor.create(corePoolSize, maxPoolSize, keepAliveTime, unit,
        new ThreadFactoryBuilder().setNameMarked("NetworkTaskManager").setPriority(offset).build());
    this.source = Objects.requireNonNull(source);
  }

  public final com.google.common.util.concurrent.ListenableFuture<File> downloadFile(MultipartDownload md) {
    executor.execute(md);
    return md.getFuture();
  }

  public final com.google.common.util.concurrent.ListenableFuture<ServerConfig> getSourceFuture() {
    return source.execute(runner);
  }

  public <Result> io.reactivex.Single<HttpRequestTask.HttpResponse<Result>> requestRx(final HttpRequestTask<Result> task, io.reactivex.Scheduler scheduler) {

    TaskLog.log("NetworkTaskManager", "[requestRx] start");
    TaskLog.log("NetworkTaskManager", "[requestFuture] start");
    // source.execute is called on every requestRx call, so each request asks the factory again for
    // the config future.
    com.google.common.util.concurrent.ListenableFuture<ServerConfig> sourceFuture = source.execute(runner);
    TaskLog.log("NetworkTaskManager", "[requestFuture] chain future");
    ChainedFuture future = ChainedFuture.from(sourceFuture).transformAsync(TaskFutureFactory.create(this, task));
    TaskLog.log("NetworkTaskManager", "[requestFuture] end");

    TaskLog.log("NetworkTaskManager", "[requestRx] fromFuture");
    io.reactivex.Single resultObservable = app.async.FutureSingles.toSingle(future, app.thread.ThreadMode.ANY).onErrorResumeNext(ThrowableMapper.getInstance());
    TaskLog.log("NetworkTaskManager", "[requestRx] end");

    // subscribeOn is applied only when a scheduler is given. With null, the Single is returned
    // without a scheduler.
    return scheduler != null ? resultObservable.subscribeOn(scheduler) : resultObservable;
  }

  public interface RequestRunner {
    <T> com.google.common.util.concurrent.ListenableFuture<HttpRequestTask.HttpResponse<T>> submit(HttpRequestTask<T> task);
  }

  public static com.google.common.util.concurrent.ListenableFuture submitFuture(NetworkTaskManager ntm, final HttpRequestTask task) {
      TaskLog.log("NetworkTaskManager", "[requestFuture] transformAsync start");
      ntm.executor.execute(task);
      TaskLog.log("NetworkTaskManager", "[requestFuture] task executed");
      com.google.common.util.concurrent.ListenableFuture resultFuture = task.getFuture();
      TaskLog.log("NetworkTaskManager", "[requestFuture] transformAsync end");
      return resultFuture;
  }

  public static PriorityThreadPoolExecutor getExecutor(NetworkTaskManager ntm) {
    return ntm.executor;
  }

  /**
   * Unwraps one level of ExecutionException so subscribers see the underlying cause. An
   * ExecutionException with no cause is emitted as it is.
   */
  public static io.reactivex.SingleSource errorOf(Throwable throwable) {
    if(throwable instanceof ExecutionException) {
      Throwable cause = throwable.getCause();
      if (cause != null) {
        throwable = cause;
      }
    }
    return io.reactivex.Single.error(throwable);
  }

  public abstract static class TaskLog {
    public static int log(String tag, String msg) {
      // Logs only while the requestScheduling debug flag is on, and returns 0 otherwise.
      return DebugFlags.config.requestScheduling ? Logger.info(tag, msg) : 0;
    }
  }
}
