/*
 * Exposes a coroutine Job's outcome as a Guava ListenableFuture. The value arrives through
 * setResult, and every future method forwards to the SettableFuture delegate. Because of that
 * forwarding, cancelling the future does not cancel the job.
 */
package app.future

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/** A [ListenableFuture] back by a [Job]. */
internal class JobBackedFuture<R>(
  val job: Job,
  private val delegate: SettableFuture<R> = SettableFuture.create()
) : ListenableFuture<R> {
  init {
    job.invokeOnCompletion { e ->
      if (e == null) {
        // On normal completion the result must already be set, or require throws
        // IllegalArgumentException.
        require(delegate.isDone)
      } else {
        when (e) {
          is CancellationException -> delegate.cancel(true)
          else -> delegate.setException(e.cause ?: e)
        }
      }
    }
  }

  fun setResult(result: R) {
    delegate.set(result)
  }

  override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
    return delegate.cancel(mayInterruptIfRunning)
  }

  override fun isCancelled(): Boolean {
    return delegate.isCancelled
  }

  override fun isDone(): Boolean {
    return delegate.isDone
  }

  @Throws(InterruptedException::class, ExecutionException::class)
  override fun get(): R {
    return delegate.get()
  }

  @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
  override fun get(timeout: Long, unit: TimeUnit): R {
    return delegate.get(timeout, unit)
  }

  override fun addListener(listener: Runnable, executor: Executor) {
    delegate.addListener(listener, executor)
  }
}
