/*
 * Decides the outcome of one download attempt once all its part tasks have settled. The result
 * list comes from successfulAsList, so its order matches attempt.tasks, and a null entry marks a
 * part that failed or was cancelled. Failed parts are forked into fresh tasks and resubmitted as a
 * new attempt that shares the same settable future. A fully successful attempt completes that
 * future with the first result as a File. The manager's task lists are updated through its static
 * helpers, so the final report sees the replacement tasks instead of the failed ones.
 */
package download;

import java.io.File;

import app.core.Logger;
import app.core.NullSafeCollections;
import com.google.common.util.concurrent.FutureCallback;
import java.util.ArrayList;
import java.util.List;

public final class AttemptResultCallback implements FutureCallback {
    public AttemptResultCallback(MultiPartTaskManager.AttemptCallable attemptCallable) {
        this.attempt = attemptCallable;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        Logger.warn("MultiPartTaskManager", "[AttemptDownloadCallable#" + MultiPartTaskManager.getTaskId(this.attempt.owner) + "] onFailure", throwable);
        // Failing the shared future ends the whole download, and the report task listening on it
        // then deletes the target file.
        this.attempt.future.setException(throwable);
    }

    @Override
    public final void onSuccess(Object result) {
        List results = (List) result;
        // A cancelled download is left alone: no retries are forked and the future is not touched.
        if (!this.attempt.future.isCancelled()) {
            if (results == null) {
                this.attempt.future.setException(new NullPointerException("result is null"));
                return;
            }

            Logger.info("MultiPartTaskManager", "[AttemptDownloadCallable#" + MultiPartTaskManager.getTaskId(
                    this.attempt.owner) + "] Result list size:" + results.size());
            List retryTasks = new ArrayList();
            int index = 0;

            // A null result marks a failed part, which is replaced by a fresh task
            DownloadTask retryTask;
            while (index < results.size()) {
                if (results.get(index) == null) {
                    BaseDownloadTask downloadTask = this.attempt.tasks.get(index);
                    // A part whose type has reached 3 or more ends the whole attempt instead of
                    // being retried again.
                    if (downloadTask.getType() >= 3) {
                        Logger.info("MultiPartTaskManager",
                                 "[AttemptDownloadCallable#" + MultiPartTaskManager.getTaskId(this.attempt.owner) + "] Exceed max retry!");
                        this.attempt.future.
                                setException(new RuntimeException("exceed max retry"));
                        return;
                    }

                    // The old task leaves both lists before its fork is added, so progress
                    // averages and part snapshots count each part once.
                    MultiPartTaskManager.removeTask(this.attempt.owner, downloadTask);
                    MultiPartTaskManager.removeErrorTask(this.attempt.owner, downloadTask);
                    retryTask = DownloadTask.forkFrom(downloadTask, MultiPartTaskManager.getRequestBuilder(this.attempt.owner));
                    retryTasks.add(retryTask);
                    MultiPartTaskManager.callAddTask(this.attempt.owner, retryTask);
                    MultiPartTaskManager.callAddErrorTask(this.attempt.owner, retryTask);
                }

                ++index;
            }

            // Checked again because the download may have been cancelled while the loop was
            // forking retries.
            if (!this.attempt.future.isCancelled()) {
                if (!NullSafeCollections.isEmptyCollection(retryTasks)) {
                    MultiPartTaskManager.decreaseThreadPoolSizeIfNecessary(this.attempt.owner);
                    Logger.info("MultiPartTaskManager", "[AttemptDownloadCallable#" + MultiPartTaskManager.getTaskId(this.attempt.owner) + "] Submit retryTasks:" + retryTasks);
                    // The retry round is bound to the same manager and future, with firstAttempt
                    // false so the executor key is not pushed again.
                    MultiPartTaskManager.getExecutor().submit(this.attempt.owner.new AttemptCallable(retryTasks, this.attempt.future, false));
                } else {
                    Logger.info("MultiPartTaskManager", "[AttemptDownloadCallable#" + MultiPartTaskManager.getTaskId(this.attempt.owner) + "] All part success:" + results.get(0));
                    this.attempt.future.set((File) results.get(0));
                }
            }
        }
    }

    public MultiPartTaskManager.AttemptCallable attempt;
}
