/*
 * A Callable that defers to InitRequest.createInitTask, so one domain's init task is built and
 * submitted only when call runs, not when the reactive chain is put together. It holds the
 * request, the task builder and the runner, and passes all three unchanged.
 */
package app.sdkinit;

import java.util.concurrent.Callable;

import app.config.ServerConfig;
import app.download2.HttpRequestTask;
import app.download2.NetworkTaskManager;
import io.reactivex.SingleSource;

/**
 * Builds and submits one domain's init task when the request is subscribed.
 */
public final class InitTaskCallable implements Callable<SingleSource> {
    private final SdkInitHandler.InitRequest request;
    private final HttpRequestTask.Builder<ServerConfig> taskBuilder;
    /**
     * The runner handed to createInitTask along with the builder.
     */
    private final NetworkTaskManager.RequestRunner service;

    public InitTaskCallable(SdkInitHandler.InitRequest request, HttpRequestTask.Builder<ServerConfig> taskBuilder, NetworkTaskManager.RequestRunner service) {
        this.request = request;
        this.taskBuilder = taskBuilder;
        this.service = service;
    }

    public static Callable<SingleSource> of(SdkInitHandler.InitRequest request, HttpRequestTask.Builder<ServerConfig> taskBuilder, NetworkTaskManager.RequestRunner service) {
        return new InitTaskCallable(request, taskBuilder, service);
    }

    @Override
    public SingleSource call() {
        return SdkInitHandler.InitRequest.createInitTask(request, taskBuilder, service);
    }
}
