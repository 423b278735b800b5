package app.thread;

import java.util.concurrent.Executor;

/**
 * Where a future's callback runs. ANY: on the thread that completes the future.
 */
public enum ThreadMode implements Executor {
    ANY;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
