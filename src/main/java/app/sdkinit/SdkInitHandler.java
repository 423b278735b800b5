/*
 * Runs the SDK init request once and shares its outcome. execute calls startInit only when no
 * pending future exists, using double-checked locking on the shared LOCK, and resetInitState
 * clears that future so the next execute starts over. startInit subscribes a chain that races one
 * request per configured domain through initParallelly and requestAllDomains. The chain then
 * checks the first successful response in validateResponse, stores its domains in
 * updateDomainByResponse and completes a SettableFuture. Domain reads and writes take the same
 * LOCK as the init state.
 */
package app.sdkinit;

import android.util.Pair;

import app.async.FutureSingles;
import futures.FutureUtils;
import app.config.ServerConfig;
import app.config.ServerResponse;
import app.core.Exceptions;
import app.core.Logger;
import app.download2.HttpRequestTask;
import app.download2.NetworkTaskManager;
import app.download2.TaskFactory;
import app.quicklaunch.PrefsReader;
import app.requests.InitRequests;
import app.panel2.SdkConfig;
import app.thread.ThreadMode;

import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import io.reactivex.exceptions.CompositeException;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A real handler to do the init requests.
 */
public final class SdkInitHandler implements TaskFactory<ServerConfig>
{
    /**
     * Future of the running or finished init. It is volatile so that the first check in execute
     * can read it without the lock. It is null until the first execute, and null again after
     * resetInitState.
     */
    private volatile ListenableFuture<ServerConfig> pendingFuture;

    /**
     * Read only when execute starts a new init, so changing it has no effect on a future that is
     * already pending.
     */
    private volatile boolean previewMode;

    private static final String TAG = "SDKInitHandler";

    /**
     * A single static lock shared by every instance and every static method here; getLock makes it
     * available outside this class.
     */
    private static final Object LOCK = new Object();

    public final void setPreviewMode(boolean previewMode)
    {
        this.previewMode = previewMode;
    }

    public final void resetInitState()
    {
        Logger.info(TAG, "[resetInitState] start");
        synchronized (getLock())
        {
            Logger.info(TAG, "[resetInitState] enter critical section");
            // Only drops the reference: a running init is not cancelled, and callers that already
            // hold the future still receive its result.
            this.pendingFuture = null;
            Logger.info(TAG, "[resetInitState] exit critical section");
        }
        Logger.info(TAG, "[resetInitState] end");
    }

    /**
     * Only one of onInitFailure and onInitComplete runs for each chain, because a Single ends with
     * at most one signal; a SettableFuture also keeps only its first completion.
     */
    public static void onInitFailure(SettableFuture<ServerConfig> callback, Throwable ex)
    {
        Logger.error(TAG, "[startInit] Init failed.", ex);
        callback.setException(ex);
    }

    public static void onInitComplete(SettableFuture<ServerConfig> callback, ServerConfig response)
    {
        Logger.info(TAG, "[startInit] Init end.");
        callback.set(response);
    }

    public static void updateDomain(boolean previewMode)
    {
        Logger.info(TAG, "[updateDomain] start");
        synchronized (getLock())
        {
            Logger.info(TAG, "[updateDomain] enter critical section");

            PrefsReader.getInstance().putBooleanIfChanged("ENABLE_PREVIEW_MODE", previewMode);

            // A key missing from preferences yields null, and that null is passed to
            // NetworkManager.setDomain.
            String currentDomain = (previewMode ?
                    PrefsReader.getInstance().getString("TESTBED_DOMAIN", null) :
                    PrefsReader.getInstance().getString("PRODUCTION_DOMAIN", null));
            NetworkManager.setDomain(currentDomain);
            Logger.info(TAG, "[updateDomain] Update domain finished. " + "current domain=" + NetworkManager.getCurrentDomain());

            Logger.info(TAG, "[updateDomain] exit critical section");
        }
        Logger.info(TAG, "[updateDomain] end");
    }

    public static Object getLock()
    {
        return LOCK;
    }

    //////////////////////////////////////////////////////
    // TaskFactory
    @Override
    public final ListenableFuture<ServerConfig> execute(NetworkTaskManager.RequestRunner service)
    {
        Logger.info(TAG, "[requestInit] start");

        // Fast path without the lock: once a future exists, every caller receives that same
        // instance.
        ListenableFuture<ServerConfig> future = this.pendingFuture;
        Logger.info(TAG, "[requestInit] check local future (1)");
        if (future == null)
        {
            Logger.info(TAG, "[requestInit] local future (1) is null");
            synchronized (getLock())
            {
                Logger.info(TAG, "[requestInit] enter critical section");
                // Read again under the lock because another thread may have created the future
                // between the first check and taking the lock; without this second check, two
                // inits could start.
                future = this.pendingFuture;
                Logger.info(TAG, "[requestInit] check local future (2)");
                if (future == null)
                {
                    Logger.info(TAG, "[requestInit] local future (2) is null");
                    // Uses the configured domain list and the preview flag as they stand at this
                    // moment.
                    future = SdkInitHandler.startInit(service, SdkConfig.config.domains, this.previewMode);
                    this.pendingFuture = future;
                    Logger.info(TAG, "[requestInit] future created");

                    FutureUtils.addCallback(this.pendingFuture, new InitCallback(this), ThreadMode.ANY);
                    Logger.info(TAG, "[requestInit] future callback added");
                }
                else
                {
                    Logger.info(TAG, "[requestInit] local future (2) isn't null");
                }

                Logger.info(TAG, "[requestInit] exit critical section");
            }
        }
        else
        {
            Logger.info(TAG, "[requestInit] local future (1) isn't null");
        }

        Logger.info(TAG, "[requestInit] return local future");
        return future;
    }

    // End TaskFactory
    //////////////////////////////////////////////////////

    public static ServerConfig updateDomainByResponse(ServerConfig response)
    {
        Logger.info(TAG, "[startInit] update setting by response start");

        Logger.info(TAG, "[updateDomainByResponse] start");
        synchronized (getLock())
        {
            Logger.info(TAG, "[updateDomainByResponse] enter critical section");

            // Stores all three domains from the response and then passes the response to
            // NetworkManager.updateDomains, all under LOCK, so updateDomain never reads a
            // half-written set.
            PrefsReader.getInstance().putStringIfChanged("TESTBED_DOMAIN", response.getTestbedDomain());
            PrefsReader.getInstance().putStringIfChanged("PRODUCTION_DOMAIN", response.getProductionDomain());
            PrefsReader.getInstance().putStringIfChanged("HE_SERVER_DOMAIN", response.getHeServerDomain());
            NetworkManager.updateDomains(response);
            Logger.info(TAG, "[updateDomainByResponse] Update domain finished. " +
                    "current domain=" + NetworkManager.getCurrentDomain());

            Logger.info(TAG, "[updateDomainByResponse] exit critical section");
        }
        Logger.info(TAG, "[updateDomainByResponse] end");

        Logger.info(TAG, "[startInit] update setting by response end");

        // Returns the same config unchanged so that this method can serve as a map step before
        // InitSuccessConsumer.
        return response;
    }

    public static ServerConfig validateResponse(Pair<String, HttpRequestTask.HttpResponse<ServerConfig>> domainAndResponse)
    {
        final int responseCode = domainAndResponse.second.getCode();

        // For example, a 404 becomes an IOException and a 601 becomes an
        // AuthorizationFailedException. Below 400 the result must be non-null, otherwise a
        // NullPointerException with "InitResponse is null" is thrown.
        if (responseCode >= 400)
        {
            // Codes from 600 on are reported as authorization failures.
            if (responseCode >= 600)
            {
                throw new AuthorizationFailedException(responseCode);
            }
            else
            {
                throw Exceptions.propagate(new IOException("Init SDK with server failed. " +
                        "responseCode=" + responseCode));
            }
        }

        Pair<String, ServerConfig> result = Pair.create(domainAndResponse.first, Objects.requireNonNull(domainAndResponse.second.getResult(),
                "InitResponse is null"));
        Logger.info(TAG, "[startInit] Init response. " + "domain=" + result.first + ", " + "response=" + result.second.describe());
        return result.second;
    }

    private static ListenableFuture<ServerConfig> startInit(NetworkTaskManager.RequestRunner service, List<String> domains, boolean previewMode)
    {
        Logger.info(TAG, "[startInit] start");

        SettableFuture<ServerConfig> callback = SettableFuture.create();

        // defer calls InitCallable, and through it initParallelly, only at subscription. The
        // single result then passes through validateResponse and updateDomainByResponse before it
        // reaches the success consumer, and an exception thrown in any step goes to the error
        // consumer.
        Single.defer((java.util.concurrent.Callable) InitCallable.create(service, domains, previewMode))
                .map(ResponseMapper.get())
                .map(DomainUpdateMapper.get())
                .subscribe(InitSuccessConsumer.create(callback), InitErrorConsumer.create(callback));

        Logger.info(TAG, "[startInit] end");

        return callback;
    }

    public static Single initParallelly(NetworkTaskManager.RequestRunner service, Collection<String> initDomains, boolean previewMode)
    {
        Logger.info(TAG, "[initParallelly] start. initDomains=" + initDomains);

        // One request is made per element, so a domain listed twice is requested twice and counts
        // twice toward the error total.
        final int totalCount = initDomains.size();
        // State shared by all the per-domain callbacks, which run on different threads. The flag
        // lets only the first success emit, the counter detects when every request has failed, and
        // the synchronized list collects their errors.
        final AtomicBoolean successFlag = new AtomicBoolean();
        final AtomicInteger errorCount = new AtomicInteger();
        final CompositeDisposable resourceCache = new CompositeDisposable();
        final List<Throwable> errors = Collections.synchronizedList(new ArrayList<Throwable>());

        Logger.info(TAG, "[initParallelly] create single");
        // The state is created on each call, so each subscription of the deferred chain in
        // startInit gets its own counters. Disposing the Single runs DisposeAction with
        // resourceCache, which requestAllDomains fills with the per-domain subscriptions.
        Single single = Single.create(SubscribeTask.create(initDomains, previewMode, service, successFlag, errors, errorCount, totalCount, resourceCache))
                .doOnDispose(DisposeAction.of(resourceCache));

        Logger.info(TAG, "[initParallelly] end");

        return single;
    }

    /**
     * Starts one init request per domain; the first success is emitted, and an error only once all
     * requests have failed.
     */
    public static void requestAllDomains(Collection<String> initDomains, boolean previewMode, NetworkTaskManager.RequestRunner service,
            AtomicBoolean successFlag, List<Throwable> errors, AtomicInteger errorCount, int totalCount,
            CompositeDisposable resourceCache, SingleEmitter emitter)
    {
        Logger.info(TAG, "[initParallelly] got emitter");
        // Each request subscribes on the io scheduler, so this loop starts all domains without
        // waiting for any of them. With an empty collection no request starts and the emitter is
        // never signalled.
        for (String domain : initDomains)
        {
            Logger.info(TAG, "[initParallelly] start init request. domain=" + domain);
            Disposable handle = new InitRequest(domain, previewMode).createRequest(service)
                    .subscribe(ParallelSuccessConsumer.create(successFlag, emitter),
                            ParallelErrorConsumer.create(errors, errorCount, totalCount, emitter));
            Logger.info(TAG, "[initParallelly] add init request disposable");
            resourceCache.add(handle);
        }
        Logger.info(TAG, "[initParallelly] exit loop");
    }

    public static void onInitRequestError(List<Throwable> errors, AtomicInteger errorCount, int totalCount, SingleEmitter emitter, Throwable ex)
    {
        Logger.error(TAG, "[initParallelly] onError", ex);
        // The error is added before the count rises, so the callback that sees the count reach
        // totalCount finds every failure already in the list. For example, with 3 domains the
        // third failure emits a CompositeException of all 3 errors. If any request succeeded, the
        // count stays below 3 and no error is emitted.
        errors.add(ex);
        int currentErrorCount = errorCount.incrementAndGet();
        Logger.warn(TAG, "[initParallelly] onError. errorCount=" + currentErrorCount + ", totalCount=" + totalCount);
        if (currentErrorCount == totalCount)
        {
            Logger.warn(TAG, "[initParallelly] emit error");
            emitter.onError(new CompositeException(errors));
        }
    }

    public static void onInitRequestSuccess(AtomicBoolean successFlag, SingleEmitter emitter, Pair result)
    {
        Logger.info(TAG, "[initParallelly] onSuccess. domain=" + (String) result.first + ", successFlag=" + successFlag.get());
        // compareAndSet lets only the first success emit; later successes from slower domains are
        // only logged.
        if (successFlag.compareAndSet(false, true))
        {
            Logger.info(TAG, "[initParallelly] emit success");
            emitter.onSuccess(result);
        }
    }


    public static final class InitRequest
    {
        private final String domain;

        private final boolean previewMode;

        InitRequest(String domain, boolean previewMode)
        {
            // A null domain fails here with a NullPointerException, before any request is built.
            this.domain = Objects.requireNonNull(domain);
            this.previewMode = previewMode;
        }

        public static Pair<String, HttpRequestTask.HttpResponse<ServerConfig>> checkResponse(InitRequest request,
                HttpRequestTask.HttpResponse<ServerConfig> response)
        {
            // Only codes below 400 are checked here: the result must be non-null and have status
            // OK, otherwise an exception fails this domain. Codes of 400 or more are returned as a
            // pair without checks; validateResponse is where such codes throw.
            if (response.getCode() < 400)
            {
                ServerResponse result = Objects.requireNonNull(response.getResult());
                Logger.info(TAG, "[InitRequest][init] got response. domain=" + request.domain + ", response=" + result.describe());
                if (result.getStatus() != NetworkManager.ResponseStatus.OK)
                {
                    throw new NetworkManager.StatusErrorException();
                }
            }
            return Pair.create(request.domain, response);
        }

        public static Single createInitTask(InitRequest request, HttpRequestTask.Builder<ServerConfig> taskBuilder,
                NetworkTaskManager.RequestRunner service)
        {
            Logger.info(TAG, "[InitRequest][init] create init request task. domain=" + request.domain);
            HttpRequestTask task = taskBuilder.build();
            Logger.info(TAG, "[InitRequest][init] create init future. domain=" + request.domain);
            ListenableFuture future = service.submit(task);
            Logger.info(TAG, "[InitRequest][init] create init single. domain=" + request.domain);
            Single single = FutureSingles.toSingle(future, ThreadMode.ANY);
            Logger.info(TAG, "[InitRequest][init] return init future single. domain=" + request.domain);
            return single;
        }

        public static void logFailure(InitRequest request, Throwable ex)
        {
            Logger.error(TAG, "InitRequest failed. domain=" + request.domain, ex);
        }

        public final Single<Pair<String, HttpRequestTask.HttpResponse<ServerConfig>>> createRequest(NetworkTaskManager.RequestRunner service)
        {
            Logger.info(TAG, "[InitRequest][init] start. domain=" + this.domain);

            HttpRequestTask.Builder<ServerConfig> taskBuilder = InitRequests.newInitRequest(this.domain, this.previewMode);
            // When the preference asks to bypass caches, this header forces any cached response to
            // be revalidated.
            if (PrefsReader.getInstance().shouldBypassCache())
            {
                taskBuilder.addHeader("Cache-Control", "max-age=0, must-revalidate");
            }

            Logger.info(TAG, "[InitRequest][init] create single. domain=" + this.domain);

            // defer delays building and submitting the task until subscription, and
            // subscribeOn(Schedulers.io()) moves that work off the subscribing thread. doOnError
            // only observes errors; they still reach the subscriber.
            Single<Pair<String, HttpRequestTask.HttpResponse<ServerConfig>>> single = Single
                    .defer((java.util.concurrent.Callable) InitTaskCallable.of(this, taskBuilder, service))
                    .subscribeOn(Schedulers.io())
                    .map(ResultMapper.of(this))
                    .doOnError(ErrorLogger.of(this));

            Logger.info(TAG, "[InitRequest][init] end. domain=" + this.domain);

            return single;
        }
    }
}
