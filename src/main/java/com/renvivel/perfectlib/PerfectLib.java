/*
 * Runs the SDK's lifecycle as a static facade: init and release must be called on the main thread,
 * switch the volatile state field, and link their asynchronous work through the initFuture and
 * releaseFuture fields. A new init waits on the current releaseFuture, and a new release waits on
 * the current initFuture, so the two chains never overlap. Each chain is an RxJava Completable
 * pipeline that starts on the io scheduler and delivers its result on the main thread, where
 * onInitialized fills the shared static fields and onReleased or onReleaseFailed resets them. The
 * many handle* methods log a throwable and return a completed Completable, so an onErrorResumeNext
 * step using one lets the pipeline continue.
 */
package com.renvivel.perfectlib;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import analytics.ActivationLogger;
import analytics.EventLogger;
import app.context.AppContext;
import app.state.AppState;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;
import com.renvivel.perfectlib.exceptions.HttpCacheNotInstalledException;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.internal.BuildFlags;
import com.renvivel.perfectlib.internal.DebugFlags;
import com.renvivel.perfectlib.internal.LoggerFlags;
import com.renvivel.perfectlib.internal.NetworkErrors;
import com.renvivel.perfectlib.internal.SdkManager;
import app.core.BasePreferences;
import app.core.Logger;
import debug.LoggerConfig;
import effect.EffectParams;
import events.EventQueue;
import futures.FutureUtils;
import app.quicklaunch.PrefsReader;
import app.quicklaunch.QuickLaunchSettings;
import render.TextureCoords;
import com.renvivel.perfectlib.reactive.TaskSingles;
import rx.RxErrorHandler;
import app.panel2.PerfectSdkApp;
import app.panel2.SdkConfig;
import app.sdkinit.SdkHolders;
import app.sdkinit.SdkInitHandler;
import app.util.SettingHelper;
import testing.TestConfig;
import texture.TextureLimits;
import app.thread.ThreadChecks;
import app.thread.ThreadMode;
import app.io.IoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

/**
 * Every member is static and the private constructor blocks instances, so all SDK state is
 * process-wide.
 */
@Keep
@KeepPublicClassMembers
public final class PerfectLib {
    private static final String TAG = "PerfectLib";

    private PerfectLib() {
    }

    /**
     * Immutable pair of a flag that chooses assets or file lookup and a path that is normalized
     * once, when it is built.
     */
    @Keep
    @KeepPublicClassMembers
    public static final class ModelPath {
        public final boolean isAssets;
        public final String path;

        public ModelPath(boolean isAssets, String path) {
            this.isAssets = isAssets;
            // The path is normalized here, in the constructor, so code reading this field always
            // sees the IoUtils.normalize form.
            this.path = IoUtils.normalize(path);
        }

        /**
         * Treat the path as a file path.
         */
        public static ModelPath file(String path) {
            return new ModelPath(false, path);
        }

        /**
         * Treat the path as an assets path.
         */
        public static ModelPath assets(String path) {
            // requireNonNull throws NullPointerException with this message before the constructor
            // calls IoUtils.normalize.
            return new ModelPath(true, Objects.requireNonNull(path, "path can't be null"));
        }

        @Override
        public final String toString() {
            // Uses Guava's toStringHelper, which gives output such as ModelPath{isAssets=true,
            // path=...}.
            return com.google.common.base.MoreObjects.toStringHelper("ModelPath")
                          .add("isAssets", isAssets)
                          .add("path", path)
                          .toString();
        }
    }

    /**
     * Indicate the state of the SDK.
     */
    @Keep
    @KeepPublicClassMembers
    public enum State {
        /**
         * init moves RELEASED or RELEASING to INITIALIZING, onInitialized moves it to INITIALIZED,
         * and onInitFailed moves it back to RELEASED; release moves INITIALIZED or INITIALIZING to
         * RELEASING, and onReleased or onReleaseFailed moves it to RELEASED.
         */
        INITIALIZED,
        INITIALIZING,
        RELEASED,
        RELEASING
    }

    /**
     * Process-wide manager that initHandlers sets up last, and that the release chain releases
     * through a runnable built in buildReleaseCompletable.
     */
    public static final SdkManager sdkManager = SdkManager.getInstance();

    /**
     * Each init call registers its own callback on the current initFuture through
     * subscribeInitCallback, even when an init is already running or has finished.
     */
    @Keep
    @KeepPublicClassMembers
    public interface InitialCallback {
        /**
         * Called when the SDK is initialized, with the available functionalities.
         *
         * @param availableFunctionalities available functionalities
         * @param errors accumulated error map
         */
        void onInitialized(Set<Functionality> availableFunctionalities,
                           Map<String, Throwable> errors);

        /**
         * Called when the SDK initialization failed.
         *
         * @param t    fatal error
         * @param errors accumulated non-fatal error map
         */
        void onFailure(Throwable t, Map<String, Throwable> errors);
    }

    /**
     * Listener of SDK releasing.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ReleaseCallback {
        /**
         * Called through addReleaseCallback, which observes releaseFuture, or posted directly by
         * release when the SDK is already released.
         */
        void onReleased();
    }

    /**
     * State of SDK initialization and releasing.
     */
    public static volatile State state = State.RELEASED;

    /**
     * Filled from preferences in loadSdkParams and set back to false by onReleased and
     * onReleaseFailed.
     */
    public static volatile boolean featureEnabled;
    public static volatile boolean fullFeatureEnabled;
    public static volatile boolean previewEnabled;
    /**
     * Replaced with a new instance built from preferences in loadSdkParams, and with an empty
     * instance on release.
     */
    public static volatile HandFunctionalities handFunctionalities = new HandFunctionalities();
    /**
     * Set to the init result in onInitialized; stays empty while the SDK isn't initialized.
     */
    public static volatile Set<Functionality> availableFunctionalities = Collections.emptySet();
    /**
     * Read from preferences in onInitialized; the release methods don't reset it.
     */
    public static volatile Set<String> enabledAiFaceConditions = Collections.emptySet();
    public static volatile Set<String> enabledFlags = Collections.emptySet();
    /**
     * Changed only by setDownloadCacheStrategy, and the release methods don't reset it, so a
     * strategy set before init or across a release stays in force.
     */
    public static volatile DownloadCacheStrategy downloadCacheStrategy = DownloadCacheStrategy.CACHE_FIRST;
    /**
     * onInitialized creates a new composite at each init, and buildHandlerReleaseCompletable
     * disposes the instance it reads when the release chain is built.
     */
    public static volatile io.reactivex.disposables.CompositeDisposable taskDisposables = new io.reactivex.disposables.CompositeDisposable();

    public static State getState() {
        return state;
    }

    /**
     * Starts as an already-completed future holding an empty set, so a release requested before
     * any init has nothing to wait for.
     */
    public static com.google.common.util.concurrent.ListenableFuture<Set<Functionality>> initFuture = com.google.common.util.concurrent.Futures.immediateFuture(Collections.emptySet());

    /**
     * Starts as an already-completed future, so the first init's wait on the previous release ends
     * at once.
     */
    public static com.google.common.util.concurrent.ListenableFuture<Object> releaseFuture = com.google.common.util.concurrent.Futures.immediateFuture("PerfectLib");

    /**
     * Check if the {@link PerfectLib} has been initialized successfully or not.
     *
     * @return {@code true} if the {@link PerfectLib} is initialized
     */
    public static boolean isInitialized() {
        // Reads the volatile state, so INITIALIZING, RELEASING and RELEASED all give false.
        return state == State.INITIALIZED;
    }

    /**
     * Guard used by the cache size, locale and country accessors; it throws IllegalStateException
     * instead of returning a default.
     */
    public static void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Use SDK without initialized.");
        }
    }

    /**
     * Not volatile: it is read and written only inside init after the main-thread check, and no
     * shown code sets it back to false, so the one-time set-up runs at most once per process.
     */
    public static boolean initStarted;

    /**
     * Initialize the {@link PerfectLib}.
     *
     * @param appContext application context for system service
     * @param config SDK configuration
     * @param initialCallback initial callback to listen the initial state
     */
    public static void init(final Context appContext,
                            Configuration config,
                            InitialCallback initialCallback) {
        // The collector is built before the main-thread and null checks, so a null initialCallback
        // throws NullPointerException before anything else is checked.
        final ErrorCollector errorCollector = new ErrorCollector(initialCallback);
        // The state checks and future swaps below aren't synchronized; they rely on init, release
        // and the main-thread callbacks all running on the main thread.
        ThreadChecks.assertMainThread();
        Objects.requireNonNull(appContext, "applicationContext can't be null");
        final Configuration configuration = Objects.requireNonNull(config, "configuration can't be null");
        Logger.info(TAG, "SDK start init. configuration=" + configuration);

        // For INITIALIZED or INITIALIZING no new chain is started; the call only falls through to
        // subscribeInitCallback, which hooks the new callback to the existing initFuture.
        if (state == State.INITIALIZED) {
            Logger.info(TAG, "SDK already initialized.");
        } else if (state == State.INITIALIZING) {
            Logger.info(TAG, "SDK is initializing.");
        } else {
            Logger.info(TAG, "SDK start initializing.");
            // Reached from RELEASED or RELEASING; in the RELEASING case the new chain waits on the
            // releaseFuture of the ongoing release.
            state = State.INITIALIZING;

            // Set up the application-wide parts only once per process.
            if (!initStarted) {
                // The application context, not the given context, is handed on to the one-time
                // set-up.
                Context applicationContext = appContext.getApplicationContext();
                (new PerfectSdkApp(applicationContext)).onCreate();
                Logger.info(TAG, "isDebug=" + AppContext.isDebug());
                // Installs a global handler for errors that RxJava can't deliver to a subscriber,
                // such as errors raised after a chain was disposed.
                io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new RxErrorHandler());
                initStarted = true;
            }

            // preloadFuture is the cache clean-up future from the last release; cancel(false) asks
            // that clean-up to stop without interrupting a thread, and it has no effect on the
            // initial completed future or on a clean-up that has already finished.
            preloadFuture.cancel(false);

            com.google.common.util.concurrent.SettableFuture<Set<Functionality>> initCallback = com.google.common.util.concurrent.SettableFuture.create();
            // initFuture is replaced before the chain is scheduled, so a release or a later init
            // that reads it from now on waits on this attempt.
            initFuture = initCallback;
            // Start initializing once the previous release has finished.
            FutureUtils.runAsync(
                            releaseFuture,
                            new InitAfterReleaseCallback(initCallback, configuration, errorCollector),
                            AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // Runs in every branch, so each caller's callback is tied to whichever initFuture is
        // current.
        subscribeInitCallback(errorCollector);
    }

    /**
     * Reads initFuture at call time; the wrapper takes the collector so the callback can receive
     * its error map.
     */
    public static void subscribeInitCallback(ErrorCollector errorCollector) {
        FutureUtils.observe(initFuture, new InitialCallbackWrapper(errorCollector));
    }

    /**
     * Collects the non-fatal errors of the initialization steps.
     */
    public static class ErrorCollector {
        /**
         * A concurrent map because init steps may add errors from io threads; ConcurrentHashMap
         * rejects null keys and values, so a null step or throwable throws NullPointerException.
         */
        public final Map<String, Throwable> errors = new ConcurrentHashMap<>();
        public final InitialCallback initialCallback;

        public ErrorCollector(InitialCallback initialCallback) {
            this.initialCallback = Objects.requireNonNull(initialCallback, "initialCallback can't be null!");
        }

        /**
         * Keeps only the first error per step: addError("preload", e1) and then
         * addError("preload", e2) leaves e1 in the map.
         */
        public void addError(String step, Throwable t) {
            if (!errors.containsKey(step)) {
                errors.put(step, t);
            }
        }
    }

    /**
     * Starts on the io scheduler and runs the steps in order: each doOnComplete action runs after
     * the step before it completes, and each Completable.defer builds its Completable only when
     * the chain reaches it, so it sees what earlier steps changed. The final Single produces the
     * init result, errors pass through a logging consumer and then a resume mapper, and both
     * outcomes are delivered on the main thread to consumers that hold the future.
     */
    public static void runInitChain(com.google.common.util.concurrent.SettableFuture future, Configuration configuration, ErrorCollector errorCollector) {
        io.reactivex.Completable.fromAction(PerfectLibReleaseRunnable.getInstance()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .andThen(io.reactivex.Completable.fromRunnable(InternalFlushRunnable.getInstance()).onErrorResumeNext(ThrowableDebugInitErrorMapper.getInstance()))
                .doOnComplete(ConfigurationRunnable.create(configuration))
                .andThen(io.reactivex.Completable.defer(ConfigurationLatestConfigCallable.create(configuration)))
                .doOnComplete(ShutdownRunnable.instance())
                .andThen(io.reactivex.Completable.defer(ReflectiveCallable.create(configuration, errorCollector)))
                .doOnComplete(ConfigurationAction.create(configuration))
                .andThen(io.reactivex.Completable.defer(ConfigurationCallable.create(configuration)))
                .andThen(io.reactivex.Single.fromCallable(PerfectLibConfigCall.create(configuration)))
                .doOnError(LibraryInitConsumer.instance())
                .onErrorResumeNext(ThrowableReleaseThenFailMapper.create())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ConfigSetConsumer.create(configuration, future), PerfectLibErrorConsumer.create(future));
    }

    /**
     * Returns state to RELEASED so a later init can start over, and completes the future with the
     * error, which reaches every callback observing it; unlike onReleased it resets no other
     * field.
     */
    public static void onInitFailed(com.google.common.util.concurrent.SettableFuture future, Throwable throwable) {
        state = State.RELEASED;
        Logger.errorWithCause(TAG, "SDK init failed.", throwable);
        future.setException(throwable);
    }

    /**
     * The handlers are reached by reflection on static methods, so a missing method throws
     * NoSuchMethodException and an exception inside a handler arrives wrapped in
     * InvocationTargetException; sdkManager.setUp runs only after every handler step has
     * succeeded.
     */
    public static void initHandlers(Configuration configuration) throws
            ClassNotFoundException,
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
        QuickLaunchSettings.getCountryCode();
        PerfectSdkApp.initHolder();

        Logger.info(TAG, "maxTextureSize=" + TextureLimits.maxTextureSize);

        // test config
        if (TestConfig.get().isEnabled()) {
            Logger.info(TAG, "enable test config");
        }

        if (BuildFlags.hasContent) {
            // invoke(null, ...) calls static methods; SkuHandler is set up before LookHandler, and
            // LookHandler.init runs before deleteLooksByServerResponse.
            SkuHandler.class.getDeclaredMethod("init", Configuration.ImageSource.class)
                    .invoke(null, configuration.imageSource);
            LookHandler.class.getDeclaredMethod("init", Configuration.ImageSource.class)
                    .invoke(null, configuration.imageSource);
            LookHandler.class.getDeclaredMethod("deleteLooksByServerResponse").invoke(null);

            if (BuildFlags.hasTutorial) {
                // Loaded by class name, so a build without TutorialHandler throws
                // ClassNotFoundException here; hasTutorial guards against reaching this line in
                // such a build.
                Class.forName("com.renvivel.perfectlib.TutorialHandler").getDeclaredMethod("init").invoke(null);
            }
        }

        sdkManager.setUp();
    }

    /**
     * When the debug flags are on, logcat and file logging are forced to VERBOSE; setDebugMode
     * later leaves those outputs alone for as long as the matching flag is set.
     */
    public static void configureLogging() throws FileNotFoundException {
        DebugFlags.load();
        DebugFlags debugFlags = DebugFlags.flags;

        if (debugFlags.logcat) {
            LoggerConfig.setLogcatEnabled(true);
            LoggerConfig.setLogcatLevel(Log.VERBOSE);
        }

        if (debugFlags.file) {
            LoggerConfig.disableFileLogger();
            // getExternalFilesDir(null) can return null when shared storage isn't available, and
            // that value is passed to setFileLoggerFolder as is.
            File externalFilesDir = AppContext.getContext().getExternalFilesDir(null);
            LoggerConfig.setFileLoggerFolder(externalFilesDir);
            LoggerConfig.setFileLoggerLevel(Log.VERBOSE);
        }

        LoggerFlags.apply();
    }

    /**
     * Resets the same fields as onReleased, so the SDK ends in RELEASED either way, but completes
     * the release future with the error instead of a value.
     */
    public static void onReleaseFailed(com.google.common.util.concurrent.SettableFuture future, Throwable t) {
        state = State.RELEASED;
        effectParams = new EffectParams();
        photoMakeupParams = new EffectParams();
        handFunctionalities = new HandFunctionalities();
        featureEnabled = false;
        fullFeatureEnabled = false;
        previewEnabled = false;
        enabledFlags = Collections.emptySet();
        configuration = Configuration.DEFAULT;
        EventLogger.userId = null;
        TextureCoords.flipped = false;
        AppState.initialized = false;
        availableFunctionalities = Collections.emptySet();
        cacheDirectory = null;

        Logger.errorWithCause(TAG, "SDK release failed.", t);
        LoggerConfig.reset();
        future.setException(t);
    }

    public static void logPreviewModeEnd(boolean isEnable) {
        Logger.info(TAG, "setPreviewMode end. isEnable=" + isEnable);
    }

    /**
     * Swallows a cache clean-up error after logging it, so a failed clean-up doesn't end the chain
     * it is used in.
     */
    public static io.reactivex.CompletableSource handleCleanUpError(Throwable e) {
        Logger.errorWithCause(TAG, "cleanUp", e);
        return io.reactivex.Completable.complete();
    }

    /**
     * The collection must be mutable, such as the EnumSet built in getAvailableFunctionalities;
     * MAKEUP is granted, but both param sets are limited to foundation.
     */
    public static void addMakeupForShadeFinder(Collection<Functionality> availableFunctionalities) {
        Logger.info(TAG,
                "Add makeup functionality for shade finder. Only foundation can be used.");
        availableFunctionalities.add(Functionality.MAKEUP);
        effectParams.foundationOnly = true;
        photoMakeupParams.foundationOnly = true;
    }

    /**
     * Logs and completes, so a failing debug configuration step doesn't fail init.
     */
    public static io.reactivex.CompletableSource handleDebugInitError(Throwable e) {
        Logger.errorWithCause(TAG, "DebugConfig::init.", e);
        return io.reactivex.Completable.complete();
    }

    /**
     * The value is in megabytes and is read from preferences on each call.
     */
    public static int getMaxCacheSize() {
        checkInitialized();
        PrefsReader preferences = PrefsReader.getInstance();
        return preferences.getMaxCacheSizeInMb();
    }

    public static void setMaxCacheSize(int maxCacheSizeInMb) {
        checkInitialized();
        // Zero is accepted; only negative sizes throw IllegalArgumentException.
        if (maxCacheSizeInMb < 0) {
            throw new IllegalArgumentException("maxCacheSizeInMb can't less than zero.");
        }
        // putIntIfChanged skips the write when the value is unchanged; cleanUpCache reads this
        // setting when a release builds its clean-up step.
        PrefsReader.getInstance().putIntIfChanged("MAX_CACHE_SIZE_IN_MB", maxCacheSizeInMb);
        Logger.info(TAG, "setMaxCacheSize=" + maxCacheSizeInMb);
    }

    public static String getLocaleCode() {
        checkInitialized();
        return SettingHelper.getLocale();
    }

    /**
     * Bad input is logged and reported as false instead of thrown: "en_US" passes, while "en-US",
     * "eng_US" and "" are rejected.
     */
    public static boolean setLocaleCode(String localeCode) {
        checkInitialized();
        String cause;
        if (TextUtils.isEmpty(localeCode)) {
            cause = "localeCode is empty string or null.";
        } else if (!Pattern.compile(LOCALE_CODE_PATTERN).matcher(localeCode).matches()) {
            cause = "localeCode doesn't match the pattern /" + LOCALE_CODE_PATTERN + ".";
        } else {
            Logger.notice(TAG, "Set localeCode=\"" + localeCode + "\" to SDK.");
            SettingHelper.setLocaleForSku(localeCode);
            return true;
        }

        Logger.error(TAG, cause);
        return false;
    }

    public static String getCountryCode() {
        checkInitialized();
        return SettingHelper.getCountry();
    }

    /**
     * Same checks as setLocaleCode with a two-letter pattern: "US" or "us" passes, "USA" and null
     * are rejected and give false.
     */
    public static boolean setCountryCode(String countryCode) {
        checkInitialized();
        String cause;
        if (TextUtils.isEmpty(countryCode)) {
            cause = "countryCode is empty string or null.";
        } else if (!Pattern.compile(COUNTRY_CODE_PATTERN).matcher(countryCode).matches()) {
            cause = "countryCode doesn't match the pattern /" + COUNTRY_CODE_PATTERN + "/.";
        } else {
            Logger.notice(TAG, "Set countryCode=\"" + countryCode + "\" to SDK.");
            SettingHelper.setCountryForSku(countryCode);
            return true;
        }

        Logger.error(TAG, cause);
        return false;
    }

    /**
     * Needs no initialized SDK, unlike the locale and country accessors.
     */
    public static DownloadCacheStrategy getDownloadCacheStrategy() {
        return downloadCacheStrategy;
    }

    public static void setDownloadCacheStrategy(DownloadCacheStrategy strategy) {
        Objects.requireNonNull(strategy, "downloadCacheStrategy can't be null");
        downloadCacheStrategy = strategy;
    }

    /**
     * Get the version name of the {@link PerfectLib}.
     *
     * @return Version name of the {@link PerfectLib}
     */
    public static String getVersion() {
        return "5.0.0.75281403";
    }

    /**
     * A debug flag set through DebugFlags takes priority: when debugFlags.logcat is true the
     * logcat settings here are skipped, and the same holds for debugFlags.file and the file
     * logger.
     */
    public static void setDebugMode(DebugMode debugMode) {
        Objects.requireNonNull(debugMode, "debugMode can't be null");
        Logger.info(TAG, "[setDebugMode] debugMode=" + debugMode);

        DebugFlags debugFlags = DebugFlags.flags;
        if (debugFlags.logcat) {
            Logger.info(TAG, "[setDebugMode] logcat debug flag on, skip config");
        } else if (debugMode.logcatEnabled) {
            LoggerConfig.setLogcatEnabled(true);
            LoggerConfig.setLogcatLevel(debugMode.logcatLevel);
        } else {
            LoggerConfig.setLogcatEnabled(false);
        }
        if (debugFlags.file) {
            Logger.info(TAG, "[setDebugMode] file logger debug flag on, skip config");
        } else if (debugMode.fileLoggerEnabled) {
            LoggerConfig.setFileLoggerFolder(debugMode.fileLoggerFolder);
            LoggerConfig.setFileLoggerLevel(debugMode.fileLoggerLevel);
        } else {
            LoggerConfig.disableFileLogger();
        }
    }

    /**
     * Add a new release callback.
     *
     * @see ReleaseCallback
     */
    public static void addReleaseCallback(final ReleaseCallback releaseCallback) {
        // Observes whichever releaseFuture is current when called; release calls it only after
        // installing its new future, so the callback follows that release.
        FutureUtils.observe(releaseFuture, new ReleaseNotifier(releaseCallback));
    }

    /**
     * Starts completed; buildHandlerReleaseCompletable replaces it with the clean-up future, and
     * init cancels it.
     */
    public static com.google.common.util.concurrent.ListenableFuture<Object> preloadFuture = com.google.common.util.concurrent.Futures.immediateFuture("PerfectLib");

    // Initialize the config like log config & event logging config
    public static void applyConfiguration(Configuration configuration) throws IOException {
        // An explicit preload path makes SdkConfig reload from that assets or file location;
        // otherwise it reloads from its default source.
        Path configPath = configuration.preloadPath;
        if (configPath != null) {
            SdkConfig.reloadWith(configPath.isAssets, configPath.path);
        } else {
            SdkConfig.reload();
        }

        // An invalid configuration throws IOException, which fails this step of the init chain.
        if (!SdkConfig.config.isValid()) {
            throw new IOException("No valid configuration file.");
        }

        Logger.info(
                TAG,
                com.google.common.base.MoreObjects.toStringHelper("SDK configurations")
                        .add("VERSION", getVersion())
                        .add("COUNTLY_ID", SdkConfig.config.countlyId)
                        .add("COUNTLY_DOMAIN", SdkConfig.config.countlyDomain)
                        .add("API_KEY", "<hidden>")
                        .add("PARAMETER_PLATFORM", SdkConfig.config.platform)
                        .add("PARAMETER_PRODUCT", SdkConfig.config.product)
                        .add("PARAMETER_VERSION", SdkConfig.config.version)
                        .add("PARAMETER_VERSION_TYPE", SdkConfig.config.versionType)
                        .add("DOMAINS", SdkConfig.config.domains)
                        .toString());
        Logger.info(TAG, "localeCode=" + SettingHelper.getLocale());
        Logger.info(TAG, "countryCode=" + SettingHelper.getCountry());

        // Event logging is set up only after the configuration has been checked and logged.
        EventLogger.initialize(AppContext.getContext());
    }

    /**
     * Only builds with content do any work; for the others an already-completed Completable is
     * returned.
     */
    public static io.reactivex.CompletableSource initCacheAndUpdate(final Configuration configuration, ErrorCollector errorCollector) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (BuildFlags.hasContent) {
            // The host app must install HttpResponseCache before init; otherwise this throws
            // HttpCacheNotInstalledException.
            if (HttpResponseCache.getInstalled() == null) {
                Logger.error(TAG, "HttpResponseCache doesn't be installed. "
                                          + "Please refer to the doc of android.net.http.HttpResponseCache.");
                throw new HttpCacheNotInstalledException("HttpResponseCache doesn't be installed, please check starting guide.");
            }

            try {
                YMKDatabase.class.getDeclaredMethod("initDbAndCleanUp").invoke(null);
            } catch (Throwable t) {
                Logger.errorWithCause(TAG, "[initDbAndCleanUp] failed.", t);
                // Java's precise rethrow accepts rethrowing t without widening the throws clause,
                // because the try block can only throw the declared reflection exceptions or
                // unchecked ones.
                throw t;
            }

            Configuration.ImageSource imageSource = configuration.imageSource;
            io.reactivex.Completable updateCompletable = (io.reactivex.Completable) CacheStrategyContentUpdater.class
                    .getDeclaredMethod("updateCacheFirstThenUpdateContent", Configuration.ImageSource.class)
                    .invoke(null, imageSource);
            // The cache-first update runs first, then the init action, then the deferred preload,
            // which is built only after the update has finished.
            return updateCompletable
                    .andThen(io.reactivex.Completable.fromAction(PerfectLibInitAction.create(configuration)))
                    .andThen(io.reactivex.Completable.defer(PerfectLibPreloadContentCallable.create(configuration, errorCollector)));
        }
        return io.reactivex.Completable.complete();
    }

    public static io.reactivex.CompletableSource preloadContent(Configuration config, ErrorCollector errorCollector) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        ModelPath modelPath = config.modelPath;
        // A null model path or an empty path skips preloading and gives an already-completed
        // Completable.
        if (modelPath == null || TextUtils.isEmpty(modelPath.path)) {
            Logger.info(TAG, "preloadPath is empty, ignore preload step");
            return io.reactivex.Completable.complete();
        }
        // The preloader is built by reflection from its four-argument constructor and its preload
        // method is then invoked; errors from the returned Completable go through ErrorMapper.
        Constructor<ContentPreloader> constructor = ContentPreloader
                                                            .class
                                                            .getDeclaredConstructor(ModelPath.class, ErrorCollector.class, Configuration.ImageSource.class, Configuration.FunStickerQuality.class);
        ContentPreloader preloader = constructor.newInstance(modelPath, errorCollector, config.imageSource, config.funStickerQuality);
        io.reactivex.Completable preloadCompletable = (io.reactivex.Completable) ContentPreloader.class.getDeclaredMethod("preload").invoke(preloader);
        return preloadCompletable.onErrorResumeNext(ErrorMapper.getInstance());
    }

    /**
     * With a stored feature schedule, each functionality needs its build flag, for effect features
     * an enabled param flag, and a valid license; without a schedule, licenses aren't checked. The
     * flags it reads are the ones loadSdkParams stores in effectParams and photoMakeupParams.
     */
    public static Set<Functionality> getAvailableFunctionalities(Configuration configuration) {
        app.config.ServerConfig.FeatureSchedule featureSchedule = PrefsReader.getInstance().getFeatureSchedule();
        if (featureSchedule != null) {
            boolean isDeveloperModeEnabled = configuration.developerMode;
            // EnumSet stays mutable for addMakeupForShadeFinder and iterates in enum order; the
            // ImmutableSet copy returned keeps that order and can't be changed by callers.
            Set<Functionality> availableFunctionalities = EnumSet.noneOf(Functionality.class);

            if (BuildFlags.hasShadeFinder) {
                addLicensedFunctionality(
                        featureSchedule.shadeFinder, availableFunctionalities, Functionality.SHADE_FINDER, isDeveloperModeEnabled);
            }
            if (BuildFlags.hasSkinCare) {
                addLicensedFunctionality(
                        featureSchedule.skincare, availableFunctionalities, Functionality.SKIN_CARE, isDeveloperModeEnabled);
            }

            if (BuildFlags.hasMakeup) {
                // Makeup
                if (effectParams.makeupEnabled || photoMakeupParams.makeupEnabled) {
                    addLicensedFunctionality(
                            featureSchedule.makeup, availableFunctionalities, Functionality.MAKEUP, isDeveloperModeEnabled);
                }
                // When MAKEUP wasn't granted, all makeup flags are cleared in both param sets. For
                // example, if SHADE_FINDER is licensed but makeup is disabled in both params,
                // MAKEUP is still added below, limited to foundation.
                if (!availableFunctionalities.contains(Functionality.MAKEUP)) {
                    effectParams.makeupPrimaryFlag = false;
                    effectParams.makeupSecondaryFlag = false;
                    effectParams.makeupTertiaryFlag = false;
                    effectParams.makeupEnabled = false;

                    photoMakeupParams.makeupPrimaryFlag = false;
                    photoMakeupParams.makeupSecondaryFlag = false;
                    photoMakeupParams.makeupTertiaryFlag = false;
                    photoMakeupParams.makeupEnabled = false;

                    // Add MAKEUP functionality if SHADE_FINDER is available.
                    if (availableFunctionalities.contains(Functionality.SHADE_FINDER)) {
                        addMakeupForShadeFinder(availableFunctionalities);
                    }
                }

                // Hair color
                if (effectParams.hairColorEnabled || photoMakeupParams.hairColorEnabled) {
                    addLicensedFunctionality(
                            featureSchedule.hairColor, availableFunctionalities, Functionality.HAIR_COLOR, isDeveloperModeEnabled);
                }
                // The same pattern repeats for each effect below: try to grant it, and if the set
                // lacks it, clear its enable flags so the params match the returned set.
                if (!availableFunctionalities.contains(Functionality.HAIR_COLOR)) {
                    effectParams.hairColorEnabled = false;

                    photoMakeupParams.hairColorEnabled = false;
                }

                // Face tracking
                if (effectParams.funStickerEnabled) {
                    addLicensedFunctionality(
                            featureSchedule.funSticker, availableFunctionalities, Functionality.FUN_STICKER, isDeveloperModeEnabled);
                }
                if (!availableFunctionalities.contains(Functionality.FUN_STICKER)) {
                    effectParams.funStickerEnabled = false;
                }
                if (effectParams.reshapeEnabled) {
                    addLicensedFunctionality(
                            featureSchedule.reshape, availableFunctionalities, Functionality.RESHAPE, isDeveloperModeEnabled);
                }
                if (!availableFunctionalities.contains(Functionality.RESHAPE)) {
                    effectParams.reshapeEnabled = false;

                    photoMakeupParams.reshapeEnabled = false;
                }
                if (effectParams.eyewearEnabled) {
                    addLicensedFunctionality(
                            featureSchedule.eyewear, availableFunctionalities, Functionality.EYEWEAR, isDeveloperModeEnabled);
                }
                if (!availableFunctionalities.contains(Functionality.EYEWEAR)) {
                    effectParams.eyewearEnabled = false;

                    photoMakeupParams.eyewearEnabled = false;
                }
                if (effectParams.eyewear3dEnabled) {
                    addLicensedFunctionality(
                            featureSchedule.eyewear3D, availableFunctionalities, Functionality.EYEWEAR_3D, isDeveloperModeEnabled);
                }
                if (!availableFunctionalities.contains(Functionality.EYEWEAR_3D)) {
                    effectParams.eyewear3dEnabled = false;

                    photoMakeupParams.eyewear3dEnabled = false;
                }
                if (effectParams.earringEnabled) {
                    addLicensedFunctionality(
                            featureSchedule.earring, availableFunctionalities, Functionality.EARRINGS, isDeveloperModeEnabled);
                }
                if (!availableFunctionalities.contains(Functionality.EARRINGS)) {
                    effectParams.earringEnabled = false;

                    photoMakeupParams.earringEnabled = false;
                }

                if (effectParams.backgroundEnabled) {
                    addLicensedFunctionality(
                            featureSchedule.background, availableFunctionalities, Functionality.BACKGROUND, isDeveloperModeEnabled);
                }
                if (!availableFunctionalities.contains(Functionality.BACKGROUND)) {
                    effectParams.backgroundEnabled = false;

                    photoMakeupParams.backgroundEnabled = false;
                }
            }

            if (BuildFlags.hasFaceAttribute) {
                addLicensedFunctionality(
                        featureSchedule.aiFaceAnalyzer, availableFunctionalities, Functionality.FACE_ATTRIBUTE, isDeveloperModeEnabled);
            }

            // Hand products are tried on license alone, without any param flag.
            if (BuildFlags.hasHandProducts) {
                addLicensedFunctionality(
                        featureSchedule.nail, availableFunctionalities, Functionality.NAIL, isDeveloperModeEnabled);

                addLicensedFunctionality(
                        featureSchedule.ring, availableFunctionalities, Functionality.RING, isDeveloperModeEnabled);
                addLicensedFunctionality(
                        featureSchedule.watch, availableFunctionalities, Functionality.WATCH, isDeveloperModeEnabled);
                addLicensedFunctionality(
                        featureSchedule.bracelet, availableFunctionalities, Functionality.BRACELET, isDeveloperModeEnabled);
            }

            if (BuildFlags.hasHairStyle) {
                addLicensedFunctionality(
                        featureSchedule.hairStyle, availableFunctionalities, Functionality.HAIR_STYLIST, isDeveloperModeEnabled);
            }

            Logger.info(TAG, "[getAvailableFunctionalities] effectParams=" + effectParams);
            Logger.info(TAG, "[getAvailableFunctionalities] photoMakeupParams=" + photoMakeupParams);

            return com.google.common.collect.ImmutableSet.copyOf(availableFunctionalities);
        } else {
            // Without a schedule, every feature allowed by its build flag and param flags is
            // granted with no date check, and disabled flags are left as they are.
            Set<Functionality> availableFunctionalities = EnumSet.noneOf(Functionality.class);

            if (BuildFlags.hasShadeFinder) {
                availableFunctionalities.add(Functionality.SHADE_FINDER);
            }
            if (BuildFlags.hasSkinCare) {
                availableFunctionalities.add(Functionality.SKIN_CARE);
            }

            if (BuildFlags.hasMakeup) {
                // Makeup
                if (effectParams.makeupEnabled || photoMakeupParams.makeupEnabled) {
                    availableFunctionalities.add(Functionality.MAKEUP);
                } else {
                    // Add MAKEUP functionality if SHADE_FINDER is available.
                    if (availableFunctionalities.contains(Functionality.SHADE_FINDER)) {
                        addMakeupForShadeFinder(availableFunctionalities);
                    }
                }

                // Hair color
                if (effectParams.hairColorEnabled || photoMakeupParams.hairColorEnabled) {
                    availableFunctionalities.add(Functionality.HAIR_COLOR);
                }
            }
            return com.google.common.collect.ImmutableSet.copyOf(availableFunctionalities);
        }
    }

    /**
     * Dates are compared in epoch milliseconds. With start 1000 and end 2000, now 1500 grants the
     * functionality, now 2500 is expired, and now 500 grants it only in developer mode; end equal
     * to now still counts as valid.
     */
    public static void addLicensedFunctionality(app.config.ServerConfig.FeatureSchedule.DateRange license,
            Collection<Functionality> availableFunctionalities, Functionality functionality,
            boolean isDeveloperModeEnabled) {
        // A missing license only logs a warning, so the functionality is left out without any
        // error.
        if (license == null) {
            Logger.warn(TAG, functionality + " has no license.");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (license.endDate < currentTimeMillis) {
            Logger.warn(TAG, functionality + " license has expired.");
            return;
        }
        if (license.startDate > currentTimeMillis) {
            if (isDeveloperModeEnabled) {
                Logger.info(TAG, functionality + " license hasn't started yet but developer mode enabled.");
                availableFunctionalities.add(functionality);
                return;
            }
            Logger.warn(TAG, functionality + " license hasn't started yet.");
            return;
        }
        Logger.info(TAG, functionality + " license is valid.");
        availableFunctionalities.add(functionality);
    }

    /**
     * The max cache size in megabytes and the future go to the static CacheCleaner.cleanUp; the
     * future is the one init cancels through preloadFuture.
     */
    public static io.reactivex.CompletableSource cleanUpCache(final com.google.common.util.concurrent.SettableFuture future) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (io.reactivex.Completable) CacheCleaner.class.getDeclaredMethod("cleanUp", int.class, Future.class)
                .invoke(null, PrefsReader.getInstance().getMaxCacheSizeInMb(), future);
    }

    /**
     * Logs and completes, so a failed preload doesn't fail the chain it is used in.
     */
    public static io.reactivex.CompletableSource handlePreloadError(Throwable ex) {
        Logger.errorWithCause(TAG, "preload failed.", ex);
        return io.reactivex.Completable.complete();
    }

    /**
     * Preview mode on the init handler is set from developerMode before the request; on success
     * the result is handed to a consumer with the preferences, the value is then dropped to a
     * Completable, and errors pass through a mapper.
     */
    public static io.reactivex.CompletableSource getLatestConfig(final Configuration configuration) {
        SdkHolders.getInitHandler().setPreviewMode(configuration.developerMode);
        io.reactivex.Single accountService = TaskSingles.from(SdkHolders.getService().getSourceFuture(), ThreadMode.ANY);
        PrefsReader preference = PrefsReader.getInstance();
        return accountService.doOnSuccess(HistoryConsumer.create(preference)).ignoreElement().onErrorResumeNext(PerfectLibAuthorizationErrorMapper.getInstance());
    }

    public static void loadSdkParams() {
        // The three makeup flags come from their own preference getters and are copied into both
        // param sets.
        effectParams.makeupPrimaryFlag = PrefsReader.getInstance().getMakeupPrimaryFlag();
        effectParams.makeupSecondaryFlag = PrefsReader.getInstance().getMakeupSecondaryFlag();
        effectParams.makeupTertiaryFlag = PrefsReader.getInstance().getMakeupTertiaryFlag();
        // Each enable flag defaults to true when its key is missing, so on a first run everything
        // is enabled until the server settings say otherwise.
        effectParams.makeupEnabled = PrefsReader.getInstance().getBoolean("8c533e4d-8dee-472b-88ae-23958087a236",
                true);

        effectParams.hairColorEnabled = PrefsReader.getInstance().getBoolean("5392ce5e-fb36-4c65-864a-45e27399802f",
                true);

        // Fun stickers have an enable key only for effectParams; photoMakeupParams has no such key
        // here.
        effectParams.funStickerEnabled = PrefsReader.getInstance().getBoolean("770cb509-08c2-4004-ad1c-fe00050c5155",
                true);
        effectParams.reshapeEnabled = PrefsReader.getInstance().getBoolean("a5d92b49-599e-4647-94bb-0cb5c4b39b54",
                true);
        effectParams.eyewearEnabled = PrefsReader.getInstance().getBoolean("db6c20d6-9772-440a-83b5-7c7cd45c22d6",
                true);
        effectParams.eyewear3dEnabled = PrefsReader.getInstance().getBoolean("b354a7ba-9828-44bb-b6b8-e529b1b1a2da",
                true);
        effectParams.earringEnabled = PrefsReader.getInstance().getBoolean("05982a41-e607-43af-a1da-9c9ac30681f8",
                true);
        effectParams.backgroundEnabled = PrefsReader.getInstance().getBoolean("163a3804-45c7-49fa-8fb4-e12c2fe1f99f",
                true);

        photoMakeupParams.makeupPrimaryFlag = PrefsReader.getInstance().getMakeupPrimaryFlag();
        photoMakeupParams.makeupSecondaryFlag = PrefsReader.getInstance().getMakeupSecondaryFlag();
        photoMakeupParams.makeupTertiaryFlag = PrefsReader.getInstance().getMakeupTertiaryFlag();
        photoMakeupParams.makeupEnabled = PrefsReader.getInstance().getBoolean("a04adc79-a0ab-4726-bee8-4dc857a8672e",
                true);

        photoMakeupParams.hairColorEnabled = PrefsReader.getInstance().getBoolean("089d2498-8bf1-411d-bc73-66cd9262897d",
                true);

        photoMakeupParams.reshapeEnabled = PrefsReader.getInstance().getBoolean("8db48cd5-5537-44a2-9280-347994063ac1",
                true);
        photoMakeupParams.eyewearEnabled = PrefsReader.getInstance().getBoolean("0e409f66-17cd-4bcd-99f9-f0faaf885790",
                true);
        photoMakeupParams.eyewear3dEnabled = PrefsReader.getInstance().getBoolean("f3162186-d3c4-465b-af95-4da31cb1851a",
                true);
        photoMakeupParams.earringEnabled = PrefsReader.getInstance().getBoolean("5d60e3a7-a146-4cef-bab8-6a00860c29de",
                true);
        photoMakeupParams.backgroundEnabled = PrefsReader.getInstance().getBoolean("93b923b7-81da-4336-a0fb-3d5a1b7a00ba",
                true);

        Logger.info(TAG, "effectParams=" + effectParams);
        Logger.info(TAG, "photoMakeupParams=" + photoMakeupParams);

        handFunctionalities = new HandFunctionalities(PrefsReader.getInstance());

        Logger.info(TAG, "handFunctionalities=" + handFunctionalities);
        featureEnabled = PrefsReader.getInstance().getBoolean("fabe521a-8db3-4acc-86e2-54fca06645c0", true);

        BasePreferences preferences = PrefsReader.getInstance();
        // The first key is the same one read for featureEnabled, so fullFeatureEnabled is true
        // only when both keys are true and can never be true while featureEnabled is false.
        fullFeatureEnabled = preferences.getBoolean("fabe521a-8db3-4acc-86e2-54fca06645c0", true) && preferences
                                                                                                             .getBoolean(
                        "c5f8d538-52b0-4ed4-ad25-e2830c2870a4",
                        true);
        // Unlike the other flags, preview defaults to false.
        previewEnabled = PrefsReader.getInstance().getBoolean("bfaf5b94-5ed9-4bde-a3f3-59f5f2885dec", false);

        enabledFlags = PrefsReader.getInstance().getStringSet("a80035bc-615b-4422-925d-e48d7e79262c",
                Collections.<String>emptySet());

        app.config.ServerConfig.AdvSetting advSetting = PrefsReader.getInstance().getAdvSetting();
        // With no advanced setting, events are logged; with one, they are logged only when
        // collectData lists "consoleReport", so a null or empty list turns logging off.
        boolean needToLogEvents = true;
        if (advSetting != null) {
            List<String> collectData = advSetting.collectData;
            needToLogEvents = collectData != null && collectData.contains("consoleReport");
            Logger.info(TAG, "countlyEventQueueSize=" + advSetting.countlyEventQueueSize);
            // The queue size is changed only when an advanced setting exists; otherwise EventQueue
            // keeps its current value.
            EventQueue.queueSize = advSetting.countlyEventQueueSize;
        }

        EventLogger.logEvents = needToLogEvents;
        Logger.info(TAG, "needToLogEvents=" + needToLogEvents);
    }

    public static void onInitialized(
            final Configuration configuration,
            final com.google.common.util.concurrent.SettableFuture callback,
            final Set availableFunctionalities) {

        // State and fields are set before callback.set at the end, so observers of the future see
        // them already filled.
        state = State.INITIALIZED;
        effectParams.label = "";
        PerfectLib.configuration = configuration;

        EventLogger.userId = configuration.userId;

        BasePreferences preferences = PrefsReader.getInstance();
        // The stored int defaults to 0, so the first init sends the activation event and stores
        // 11900; later inits skip it until the stored number differs from 11900.
        int previousActivationVersionCode = preferences.getInt("ACTIVATION_EVENT_SENT_VERSION", 0);
        if (previousActivationVersionCode != 11900) {
            ActivationLogger.getInstance().send();
            preferences.putIntIfChanged("ACTIVATION_EVENT_SENT_VERSION", 11900);
        }

        // Unlike the one-time event above, this logger is started on every successful init.
        new ActivationLogger().start();

        // Both fields mirror developerMode here and are set back to false on release.
        TextureCoords.flipped = configuration.developerMode;
        AppState.initialized = configuration.developerMode;
        // A new composite is needed because the release chain disposes the old one, and a disposed
        // CompositeDisposable disposes at once anything added to it afterwards.
        taskDisposables = new io.reactivex.disposables.CompositeDisposable();

        PerfectLib.availableFunctionalities = availableFunctionalities;
        enabledAiFaceConditions = PrefsReader.getInstance().getStringSet("f0a4e420-6682-45ec-abf2-79604f725e66", Collections.<String>emptySet());

        Logger.info(
                TAG, "SDK initialized. availableFunctionalities=" + availableFunctionalities + ", enabledAiFaceConditions=" + enabledAiFaceConditions);

        callback.set(availableFunctionalities);
    }

    /**
     * Matches two letters, an underscore and two letters, such as "zh_TW"; the anchors reject
     * extra characters.
     */
    private static final String LOCALE_CODE_PATTERN = "^[a-zA-Z]{2}_[a-zA-Z]{2}$";

    /**
     * Matches exactly two letters, such as "TW" or "tw".
     */
    private static final String COUNTRY_CODE_PATTERN = "^[a-zA-Z]{2}$";

    /**
     * DEFAULT until onInitialized stores the caller's configuration, and DEFAULT again after
     * release.
     */
    public static volatile Configuration configuration = Configuration.DEFAULT;

    /**
     * Set back to null by both release outcomes.
     */
    public static volatile File cacheDirectory;

    /**
     * Two separate param sets; release swaps in new instances instead of resetting the old ones
     * field by field, while init steps change their fields in place.
     */
    public static volatile EffectParams effectParams = new EffectParams();
    public static volatile EffectParams photoMakeupParams = new EffectParams();

    public static void release(final ReleaseCallback releaseCallback) {
        // Same main-thread rule as init, since both read and write state and the future fields
        // without locks.
        ThreadChecks.assertMainThread();
        Objects.requireNonNull(releaseCallback, "releaseCallback can't be null");

        // Already released: the callback is posted through AppContext.post instead of being called
        // inside this method.
        if (state == State.RELEASED) {
            Logger.info(TAG, "SDK already released.");
            AppContext.post(ReleaseNotifyRunnable.create(releaseCallback));
        } else if (state == State.RELEASING) {
            Logger.info(TAG, "SDK is releasing.");
            addReleaseCallback(releaseCallback);
        } else {
            Logger.info(TAG, "SDK start releasing.");
            // Covers both INITIALIZED and INITIALIZING; an init still in progress is waited on
            // through initFuture.
            state = State.RELEASING;

            com.google.common.util.concurrent.SettableFuture<Object> currentReleaseFuture = com.google.common.util.concurrent.SettableFuture.create();
            // Installed before the wait is scheduled, so a later init waits on this release.
            releaseFuture = currentReleaseFuture;

            // Start releasing once the ongoing initialization has finished.
            FutureUtils.runAsync(initFuture, new ReleaseAfterInitCallback(currentReleaseFuture),
                    AsyncTask.THREAD_POOL_EXECUTOR);
            // Added after releaseFuture is replaced, so the callback observes this release's
            // future.
            addReleaseCallback(releaseCallback);
        }
    }

    /**
     * Every shared field is put back to its starting value; the final log line is written before
     * LoggerConfig.reset, so it still uses the current logger settings.
     */
    public static void onReleased(com.google.common.util.concurrent.SettableFuture callback) {
        state = State.RELEASED;
        effectParams = new EffectParams();
        photoMakeupParams = new EffectParams();
        handFunctionalities = new HandFunctionalities();
        featureEnabled = false;
        fullFeatureEnabled = false;
        previewEnabled = false;
        enabledFlags = Collections.emptySet();
        configuration = Configuration.DEFAULT;
        EventLogger.userId = null;
        TextureCoords.flipped = false;
        AppState.initialized = false;
        availableFunctionalities = Collections.emptySet();
        cacheDirectory = null;

        Logger.info(TAG, "SDK released.");
        LoggerConfig.reset();
        // Completes releaseFuture with the same value as its initial completed future.
        callback.set("PerfectLib");
    }

    public static void stopEventLogging() {
        EventLogger.stop();
    }

    /**
     * Logs and completes, so an error while stopping the analytics helper doesn't fail the chain.
     */
    public static io.reactivex.CompletableSource handleFlurryStopError(Throwable ex) {
        Logger.errorWithCause(TAG, "CLFlurryAgentHelper::onStop", ex);
        return io.reactivex.Completable.complete();
    }

    /**
     * Authorization failures always fail init and store their status code. Any other error is
     * tolerated only when the stored code is 200. With the default 0 on a first run, or after a
     * stored authorization failure, the error goes through NetworkErrors.toPublicError and fails init.
     */
    public static io.reactivex.CompletableSource handleRemoteConfigInitializationError(Throwable err) {
        boolean isAuthError = err instanceof AuthorizationFailedException;

        if (isAuthError) {
            int statusCode = ((AuthorizationFailedException) err).getStatusCode();
            // The status code is stored before the error is returned, so on the next init a stored
            // non-200 code makes a plain network error fail as well.
            PrefsReader.getInstance().putIntIfChanged("45619df4-1ce2-41cf-bc62-64d8c0fc00dc", statusCode);
            Logger.error(TAG, "[Authorization] server return error");
            return io.reactivex.Completable.error(err);
        }

        // Keep the previous init response if the last authorization succeeded.
        int prevStatusCode = PrefsReader.getInstance().getInt("45619df4-1ce2-41cf-bc62-64d8c0fc00dc", 0);
        if (prevStatusCode == 200) {
            Logger.warnWithCause(TAG, "[Authorization] get the latest init response failed, use the previous one", err);
            return io.reactivex.Completable.complete();
        }
        // The throw and catch turn whatever toPublicError returns into a Completable error; if
        // toPublicError itself throws, that throwable is caught and returned the same way.
        try {
            throw NetworkErrors.toPublicError(err);
        } catch (Throwable errAfterTransform) {
            Logger.error(TAG, "[Authorization] network error");
            return io.reactivex.Completable.error(errAfterTransform);
        }
    }

    /**
     * The message is logged when the Completable is built, before LookHandler's clear has run.
     */
    public static io.reactivex.CompletableSource clearLookCompletable() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Logger.info(TAG, "clear sku finish");
        Method clearAllCompletable = LookHandler.class.getDeclaredMethod("clearAllCompletable");
        return (io.reactivex.Completable) clearAllCompletable.invoke(null);
    }

    /**
     * Hands the preview flag to SdkInitHandler.updateDomain after the tutorial clear step.
     */
    public static void finishTutorialClear(boolean isEnable) {
        Logger.info(TAG, "clear tutorial finish");
        SdkInitHandler.updateDomain(isEnable);
    }

    /**
     * Loads TutorialHandler by name and returns its static clearAllCompletable;
     * ClassNotFoundException is thrown in a build without that class.
     */
    public static io.reactivex.CompletableSource clearNailLookCompletable() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Logger.info(TAG, "clear nail look finish");
        Class<?> clazz = Class.forName("com.renvivel.perfectlib.TutorialHandler");
        Method clearMethod = clazz.getDeclaredMethod("clearAllCompletable");
        return (io.reactivex.Completable) clearMethod.invoke(null);
    }

    /**
     * Returns NailLookHandler's static clearAllCompletable through reflection.
     */
    public static io.reactivex.CompletableSource clearNailLookCompletableMakeup() throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Logger.info(TAG, "clear makeup look finish");
        Method clearMethod = NailLookHandler.class.getDeclaredMethod("clearAllCompletable");
        return (io.reactivex.Completable) clearMethod.invoke(null);
    }

    /**
     * This and the three handlers below log the failed clear step under its own label and
     * complete, so the next clear step still runs.
     */
    public static io.reactivex.CompletableSource handleTutorialClearError(Throwable err) {
        Logger.errorWithCause(TAG, "TutorialHandler::clearAllCompletable", err);
        return io.reactivex.Completable.complete();
    }

    public static io.reactivex.CompletableSource handleLookClearError(Throwable err) {
        Logger.errorWithCause(TAG, "LookHandler::clearAllCompletable", err);
        return io.reactivex.Completable.complete();
    }

    public static io.reactivex.CompletableSource handleNailLookClearError(Throwable throwable) {
        Logger.errorWithCause(TAG, "NailLookHandler::clearAllCompletable", throwable);
        return io.reactivex.Completable.complete();
    }

    public static io.reactivex.CompletableSource handleSkuClearError(Throwable throwable) {
        Logger.errorWithCause(TAG, "SkuHandler::clearAllCompletable", throwable);
        return io.reactivex.Completable.complete();
    }

    public static void clearFunStickerLooksIfQualityChanged(Configuration configuration) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        PrefsReader prefs = PrefsReader.getInstance();
        // With nothing stored, the previous quality counts as SD; a stored string that isn't a
        // constant name makes valueOf throw IllegalArgumentException.
        Configuration.FunStickerQuality prevQuality = Configuration.FunStickerQuality.valueOf(
                prefs.getString("FUN_STICKER_QUALITY",
                        Configuration.FunStickerQuality.SD.name()));
        // Looks are deleted before the new quality is stored, so if the delete throws, the old
        // value stays and the next init tries again.
        if (prevQuality != configuration.funStickerQuality) {
            Logger.info(TAG, "fun sticker quality changed");
            String methodName = "deleteLooksForFunStickerQualityChanged";
            Method deleteLooksForFunStickerQualityChangedMethod = LookHandler.class.getDeclaredMethod(methodName);
            deleteLooksForFunStickerQualityChangedMethod.invoke(null);
            PrefsReader.getInstance().putStringIfChanged("FUN_STICKER_QUALITY", configuration.funStickerQuality.name());
        }
    }

    public static io.reactivex.CompletableSource setPreviewMode(Configuration configuration) {
        boolean isEnable = configuration.previewMode;
        Logger.info(TAG, "setPreviewMode start. isEnable=" + isEnable);

        PrefsReader prefs = PrefsReader.getInstance();
        // Nothing to do when shouldBypassCache already equals the requested mode; for example,
        // both false gives an already-completed Completable.
        if (prefs.shouldBypassCache() == isEnable) {
            Logger.info(TAG, "setPreviewMode (unchanged) end. isEnable=" + isEnable);
            return io.reactivex.Completable.complete();
        }
        // Clear the cached content before switching the preview mode.
        return io.reactivex.Completable.defer(PerfectLibCallable.getInstance())
                .onErrorResumeNext(ErrorToResultMapper.get())
                .andThen(io.reactivex.Completable.defer(LibraryVersionCallable.instance()))
                .onErrorResumeNext(ThrowableLookClearErrorMapper.create())
                .andThen(io.reactivex.Completable.defer(PerfectLibLoader.instance()))
                .onErrorResumeNext(PerfectLibErrorMapper.instance())
                .andThen(io.reactivex.Completable.defer(PerfectLibInitCallable.getInstance()))
                .onErrorResumeNext(ThrowableTutorialClearErrorMapper.getInstance())
                .andThen(io.reactivex.Completable.fromAction(PerfectLibFlagTask.create(isEnable)))
                .doOnComplete(BooleanRunnable.create(isEnable));
    }

    /**
     * Returns the same pipeline as buildReleaseCompletable, including its handler releases and the
     * preloadFuture swap.
     */
    public static io.reactivex.Completable buildInitCompletable() {
        return buildReleaseCompletable();
    }

    /**
     * Runs the flush runnable first and then signals the original throwable as a Single error, so
     * the chain still fails after the flush.
     */
    public static io.reactivex.SingleSource releaseThenFail(Throwable throwable) {
        return io.reactivex.Completable.fromRunnable(DatabaseEventLogFlushRunnable.getInstance()).andThen(io.reactivex.Single.error(throwable));
    }

    /**
     * Logs and completes, so a failure while disposing tasks doesn't fail the release.
     */
    public static io.reactivex.CompletableSource handleTaskDisposeError(Throwable thr) {
        Logger.errorWithCause(
                        TAG,
                        "taskDisposables::dispose",
                        thr);
        return io.reactivex.Completable.complete();
    }

    /**
     * Returns SkuHandler's static clearAllCompletable through reflection; reflection failures are
     * thrown to the caller.
     */
    public static io.reactivex.CompletableSource clearSkuCompletable() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method clearAllCompletable = SkuHandler.class.getDeclaredMethod("clearAllCompletable");
        return (io.reactivex.Completable) clearAllCompletable.invoke(null);
    }

    /**
     * Calls TutorialHandler's static release by class name; the class must be present, or
     * ClassNotFoundException is thrown.
     */
    public static void releaseTutorialHandler() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, ClassNotFoundException {
        Class<?> tutorialHandler = Class.forName("com.renvivel.perfectlib.TutorialHandler");
        Method releaseMethod = tutorialHandler.getDeclaredMethod("release");
        releaseMethod.invoke(null);
    }

    public static io.reactivex.CompletableSource handleTutorialReleaseError(Throwable throwable) {
        Logger.errorWithCause(TAG, "TutorialHandler::release", throwable);
        return io.reactivex.Completable.complete();
    }

    /**
     * Calls SkuHandler's static release; an exception inside it arrives as
     * InvocationTargetException.
     */
    public static void releaseSkuHandler() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method releaseMethod = SkuHandler.class.getDeclaredMethod("release");
        releaseMethod.invoke(null);
    }

    public static io.reactivex.CompletableSource handleSkuReleaseError(Throwable throwable) {
        Logger.errorWithCause(TAG, "skuHandler::release", throwable);
        return io.reactivex.Completable.complete();
    }

    /**
     * Calls LookHandler's static release by reflection, with no arguments.
     */
    public static void releaseLookHandler() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        String releaseStr = "release";
        Method releaseMethod = LookHandler.class.getDeclaredMethod(releaseStr);
        releaseMethod.invoke(null);
    }

    /**
     * Logs and completes, so the release steps after the look handler still run.
     */
    public static io.reactivex.CompletableSource handleLookReleaseError(Throwable throwable) {
        Logger.errorWithCause(TAG, "lookHandler::release", throwable);
        return io.reactivex.Completable.complete();
    }

    public static io.reactivex.Completable buildReleaseCompletable() {
        // The init handler and the manager are captured when the pipeline is built, not when it
        // runs.
        SdkInitHandler initHandler = SdkHolders.getInitHandler();
        io.reactivex.Completable releaseCompletable = io.reactivex.Completable.fromRunnable(ReleaseSdkInitStateRunnable.create(initHandler))
                .andThen(buildHandlerReleaseCompletable());
        SdkManager manager = PerfectLib.sdkManager;
        // Order: init state release, handler releases, manager release, then the flush;
        // subscribeOn makes the whole sequence start on an io thread.
        return releaseCompletable.andThen(io.reactivex.Completable.fromRunnable(ReleaseSdkManagerRunnable.create(manager)))
                .andThen(io.reactivex.Completable.fromRunnable(DatabaseEventLogFlushRunnable.getInstance()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public static io.reactivex.Completable buildHandlerReleaseCompletable() {
        // Starts as an already-completed Completable so both build variants can append to it.
        io.reactivex.Completable cleanupCompletable = io.reactivex.Completable.complete();

        if (BuildFlags.hasContent) {
            // Each handler release is followed by its own onErrorResumeNext, so one failing
            // handler doesn't stop the rest.
            io.reactivex.Completable handlersRelease = cleanupCompletable
                    .andThen(io.reactivex.Completable.fromAction(PerfectLibInitRunnable.getInstance()))
                    .onErrorResumeNext(PerfectLibThrowableMapper.getInstance())
                    .andThen(io.reactivex.Completable.fromAction(PerfectLibReleaseLookHandlerRunnable.getInstance()))
                    .onErrorResumeNext(PerfectErrorFunction.getInstance());
            if (BuildFlags.hasTutorial) {
                handlersRelease = handlersRelease.andThen(io.reactivex.Completable.fromAction(InitRunnable.instance()))
                        .onErrorResumeNext(InitErrorFunction.instance());
            }

            // The cache clean-up can be cancelled through this future when the SDK is initialized again.
            com.google.common.util.concurrent.SettableFuture<Object> cleanUpFuture = com.google.common.util.concurrent.SettableFuture.create();
            // preloadFuture is replaced when this pipeline is built, before it runs, so an init
            // that follows can cancel this clean-up.
            preloadFuture = cleanUpFuture;
            // The clean-up step is deferred so it reads the max cache size only after the handler
            // releases have run.
            cleanupCompletable = handlersRelease.andThen(io.reactivex.Completable.defer(PerfectLibCall.create(cleanUpFuture))
                    .onErrorResumeNext(ThrowableToResultMapper.getInstance()));
        }

        // The composite is read now; an init that replaces taskDisposables later doesn't change
        // which instance this pipeline disposes.
        io.reactivex.disposables.CompositeDisposable disposables = PerfectLib.taskDisposables;
        return cleanupCompletable.andThen(io.reactivex.Completable.fromRunnable(DisposeTaskDisposablesRunnable.create(disposables)))
                .onErrorResumeNext(ThrowableTaskDisposeErrorMapper.getInstance());
    }

    /**
     * The release work runs on io, one more runnable with its own error mapper follows, and the
     * result is observed on the main thread by consumers that complete the given future.
     */
    public static void runReleaseChain(com.google.common.util.concurrent.SettableFuture future) {
        buildReleaseCompletable()
                .andThen(io.reactivex.Completable.fromRunnable(PerfectLibTask.getInstance()).onErrorResumeNext(PerfectErrorMapper.getInstance()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PerfectLibStartTask.create(future), LookReleaseErrorConsumer.create(future));
    }
}
