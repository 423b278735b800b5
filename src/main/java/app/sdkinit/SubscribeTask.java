/*
 * A SingleOnSubscribe that, on each subscription, calls SdkInitHandler.requestAllDomains with the
 * domains, the preview mode, the runner and one run's shared state, plus the new emitter. The
 * shared objects are fixed at construction, so a second subscription to the same Single reuses the
 * same flag, error list, counter and disposables.
 */
package app.sdkinit;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.download2.NetworkTaskManager;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

/**
 * On subscription, starts the init request of every domain with the shared state of one run.
 */
public final class SubscribeTask implements SingleOnSubscribe {
    private final Collection<String> initDomains;
    private final boolean previewMode;
    private final NetworkTaskManager.RequestRunner service;
    private final AtomicBoolean successFlag;
    private final List<Throwable> errors;
    private final AtomicInteger errorCount;
    /**
     * Fixed at construction and passed as given, not recounted from initDomains.
     */
    private final int totalCount;
    /**
     * Holds the run's disposables, the same kind of container DisposeAction disposes.
     */
    private final CompositeDisposable resourceCache;

    public SubscribeTask(Collection<String> initDomains, boolean previewMode, NetworkTaskManager.RequestRunner service,
            AtomicBoolean successFlag, List<Throwable> errors, AtomicInteger errorCount, int totalCount, CompositeDisposable resourceCache) {
        this.initDomains = initDomains;
        this.previewMode = previewMode;
        this.service = service;
        this.successFlag = successFlag;
        this.errors = errors;
        this.errorCount = errorCount;
        this.totalCount = totalCount;
        this.resourceCache = resourceCache;
    }

    public static SingleOnSubscribe create(Collection<String> initDomains, boolean previewMode, NetworkTaskManager.RequestRunner service,
            AtomicBoolean successFlag, List<Throwable> errors, AtomicInteger errorCount, int totalCount, CompositeDisposable resourceCache) {
        return new SubscribeTask(initDomains, previewMode, service, successFlag, errors, errorCount, totalCount, resourceCache);
    }

    /**
     * The emitter belongs to this subscription, so results reach only the subscriber that started
     * this run.
     */
    @Override
    public void subscribe(SingleEmitter emitter) {
        SdkInitHandler.requestAllDomains(initDomains, previewMode, service, successFlag, errors, errorCount, totalCount, resourceCache, emitter);
    }
}
