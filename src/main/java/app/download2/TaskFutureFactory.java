/*
 * Guava AsyncFunction that ignores its input and submits the stored HttpRequestTask through
 * NetworkTaskManager.submitFuture, so chaining it behind another future starts the request once
 * that future succeeds.
 */
package app.download2;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.AsyncFunction;

public final class TaskFutureFactory
		implements
			AsyncFunction{
	
	public static AsyncFunction create(final NetworkTaskManager mgr, final HttpRequestTask task){
		return new TaskFutureFactory(mgr, task);
	}
	
	public final NetworkTaskManager manager;
	public final HttpRequestTask task;
	
	public TaskFutureFactory(
			final NetworkTaskManager manager, 
			final HttpRequestTask task) {
		this.manager = manager;
		this.task = task;
	}

	@Override
	public final ListenableFuture apply(Object t) {
		return NetworkTaskManager.submitFuture(this.manager, this.task);
	}

}
