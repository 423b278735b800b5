package app.download2;

import future.AsyncResult;
import future.FutureFactory;

public final class TaskFutureFactory
		implements
			FutureFactory{
	
	public static FutureFactory create(final NetworkTaskManager mgr, final HttpRequestTask task){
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
	public final AsyncResult apply(Object t) {
		return NetworkTaskManager.submitFuture(this.manager, this.task);
	}

}
