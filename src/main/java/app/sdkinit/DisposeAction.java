package app.sdkinit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;

/**
 * Disposes the init requests still running when the caller disposes the parallel init.
 */
public final class DisposeAction implements Action {
    private final CompositeDisposable resourceCache;

    public DisposeAction(CompositeDisposable resourceCache) {
        this.resourceCache = resourceCache;
    }

    public static Action of(CompositeDisposable resourceCache) {
        return new DisposeAction(resourceCache);
    }

    @Override
    public void run() {
        resourceCache.dispose();
    }
}
