package app.api;

import app.download2.HttpRequestTask;
import app.download2.NetworkTaskManager;
import app.sdkinit.SdkHolders;

/** The requests of the makeup library's server: each builds its HTTP task and runs it on the SDK's network task manager. */
public final class ApiTask {

    private ApiTask() {
    }

    public abstract static class Request<T> {
        public NetworkTaskManager.Priority priority = NetworkTaskManager.Priority.NORMAL;

        public Request<T> setPriority(NetworkTaskManager.Priority priority) {
            this.priority = priority;
            return this;
        }

        /** Builds the request's task; nothing is sent before the returned stream is subscribed. */
        public abstract io.reactivex.Single<T> fetch();

        public io.reactivex.Single<T> send() {
            return fetch();
        }

        public io.reactivex.Maybe<T> execute() {
            return fetch().toMaybe();
        }

        /** Runs the task at this request's priority and emits the converted result. */
        public <R> io.reactivex.Single<R> execute(HttpRequestTask.Builder<R> builder) {
            return builder.setPriority(priority).start(SdkHolders.getService(), io.reactivex.schedulers.Schedulers.io());
        }

        /** Runs the task at this request's priority and emits the HTTP response with its converted result. */
        public <R> io.reactivex.Single<HttpRequestTask.HttpResponse<R>> executeForResponse(HttpRequestTask.Builder<R> builder) {
            return builder.setPriority(priority).startWithResponseWrapper(SdkHolders.getService(), io.reactivex.schedulers.Schedulers.io());
        }
    }
}
