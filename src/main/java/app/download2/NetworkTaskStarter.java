/*
 * Implements NetworkTaskManager's RequestRunner by handing each HttpRequestTask to the manager's
 * executor and returning that task's own future, through which the caller follows the response.
 */
package app.download2;

import androidx.annotation.NonNull;
import com.google.common.util.concurrent.ListenableFuture;

public class NetworkTaskStarter
        implements
        NetworkTaskManager.RequestRunner {

    public NetworkTaskManager manager;

    public NetworkTaskStarter(@NonNull NetworkTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public <T> ListenableFuture<HttpRequestTask.HttpResponse<T>> submit(HttpRequestTask<T> task) {
        NetworkTaskManager.TaskLog.log("NetworkTaskManager", "[initFuture] start");
        NetworkTaskManager.getExecutor(this.manager).execute(task);
        NetworkTaskManager.TaskLog.log("NetworkTaskManager", "[initFuture] task executed");
        // The future is read after execute, so the executor may already be running or have
        // finished the task by the time it is returned.
        ListenableFuture<HttpRequestTask.HttpResponse<T>> future = task.getFuture();
        NetworkTaskManager.TaskLog.log("NetworkTaskManager", "[initFuture] end");
        return future;
    }
}
