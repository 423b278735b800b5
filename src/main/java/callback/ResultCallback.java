package callback;

import com.google.common.util.concurrent.FutureCallback;

/**
 * A callback of a future's outcome that is also told, after either outcome, that the future is done
 * (futures.FutureUtils calls onDone).
 */
public abstract class ResultCallback<V> implements FutureCallback<V> {

    public void onDone() {
    }
}
