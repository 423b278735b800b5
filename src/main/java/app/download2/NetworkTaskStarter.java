package app.download2;

import androidx.annotation.NonNull;
import future.AsyncResult;

public class NetworkTaskStarter
        implements
        NetworkTaskManager.RequestRunner {

    public NetworkTaskManager manager;

    public NetworkTaskStarter(@NonNull NetworkTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public <T> AsyncResult<HttpRequestTask.HttpResponse<T>> submit(HttpRequestTask<T> task) {
        NetworkTaskManager.TaskLog.log("NetworkTaskManager", "[initFuture] start");
        NetworkTaskManager.getExecutor(this.manager).execute(task);
        NetworkTaskManager.TaskLog.log("NetworkTaskManager", "[initFuture] task executed");
        AsyncResult<HttpRequestTask.HttpResponse<T>> future = task.getFuture();
        NetworkTaskManager.TaskLog.log("NetworkTaskManager", "[initFuture] end");
        return future;
    }
}
