/*
 * Runs work through a RequestRunner and returns a ListenableFuture of its result.
 */
package app.download2;

import app.download2.NetworkTaskManager.RequestRunner;

public interface TaskFactory<T> {

    com.google.common.util.concurrent.ListenableFuture<T> execute(RequestRunner requestRunner);
}
