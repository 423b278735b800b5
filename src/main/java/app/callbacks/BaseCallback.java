package app.callbacks;

import com.google.common.util.concurrent.FutureCallback;

/**
 * A future's callback whose {@link #onComplete()} runs after either outcome.
 */
public abstract class BaseCallback<V> implements FutureCallback<V> {

    @Override
    public void onSuccess(V result) {
        onComplete();
    }

    @Override
    public void onFailure(Throwable t) {
        onComplete();
    }

    public void onComplete() {
    }
}
