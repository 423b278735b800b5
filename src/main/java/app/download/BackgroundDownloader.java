/*
 * Downloads one background asset by guid and installs it. A content-version query yields its
 * metadata, then the archive is fetched in parts, checked against its MD5, unzipped into a
 * temporary folder, moved into the background storage folder, parsed into a BackgroundInfo and
 * inserted into the database. The whole chain is built once in the constructor as a cached
 * Completable. Each stage is a small function object that calls back into a static method here.
 * The stages share this instance's progress subject, its composite of stop hooks, and an
 * AtomicReference that carries the metadata from the download stage to the unzip stage.
 */
package app.download;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import app.async.FutureSingles;
import app.codec.Codec;
import app.core.NullSafeCollections;
import app.core.Exceptions;
import app.core.FileUtils;
import app.core.Logger;
import app.database.DbUtility;
import app.download2.DownloadListener;
import app.download2.MultipartDownload;
import app.download2.NetworkTaskManager;
import app.makeup2.BackgroundValidator;
import app.network.ContentVersionRequest;
import app.sdkinit.SdkHolders;
import app.sdkinit.SdkLimits;
import app.storage2.StoragePaths;
import app.thread.ThreadMode;
import app.util.FileDownloader;
import background.BackgroundInfo;
import com.renvivel.perfectlib.database.YMKDatabase;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

final class BackgroundDownloader implements Downloader {
    static final String TAG = "BackgroundDownloader";

    /**
     * Progress runs from 0.0 to 1.0. It is 0 at the query and 0.05 once the request is built,
     * moves from 0.05 to 0.85 while downloading, then becomes 0.85, 0.9, 0.95 and 1.0 after the
     * MD5 check, the move, the parse and the insert.
     */
    private final io.reactivex.subjects.BehaviorSubject<Double> progressSubject = io.reactivex.subjects.BehaviorSubject.create();
    /**
     * Holds the hook that stops the network request; checkCancelled treats this composite being
     * disposed as cancellation.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private final MultipartDownload.DownloadKey requestBuilder;
    private final io.reactivex.Completable completable;

    private final NetworkTaskManager.Priority priority;

    BackgroundDownloader(final DownloaderBuilder builder) {
        this.requestBuilder = DownloaderBuilder.getRequestBuilder(builder);
        this.priority = DownloaderBuilder.getPriority(builder);

        // Written by startDownload and read by createUnzipSingle; the flatMap order makes the
        // write happen before the read.
        final AtomicReference<DownloadMetadata> metadataRef = new AtomicReference<>();

        // A null guid fails at once with AssertionError; DownloaderBuilder's constructor already
        // rejects null, so builder-made instances always pass.
        if (DownloaderBuilder.getGuid(builder) == null) {
            throw new AssertionError();
        } else {
            final String guid = DownloaderBuilder.getGuid(builder);
            // defer delays the metadata query until the first subscription. cache makes that
            // subscription run the chain once, and later subscribers get the same completion or
            // error instead of a second download. observeOn moves the mapping and all later stages
            // onto the io scheduler.
            this.completable = io.reactivex.Single.defer(MetadataQueryCallable.create(this, guid))
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(TemplateMetadataMapper.create(guid))
                    .doOnSuccess(TaskStartLogger.create(guid))
                    .doOnError(MetadataErrorLogger.create(guid))
                    .flatMap(TaskMetadataBinder.create(this, metadataRef, builder))
                    .flatMapCompletable(BindReferenceFunction.create(this, metadataRef))
                    .cache();
        }
    }

    @Override
    public io.reactivex.Completable getCompletable() {
        return this.completable;
    }

    /**
     * Builds the download-and-verify Single. defer creates the MultipartDownload only on
     * subscription, and subscribeOn puts that creation on the io scheduler. The resulting file
     * goes through verifyMd5 before success is logged.
     */
    private io.reactivex.Single<File> downloadAsset(final DownloadMetadata metadata) {
        Objects.requireNonNull(metadata);
        return io.reactivex.Single.defer(DownloadSingleCallable.create(this, metadata))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(MetadataFileProcessor.create(this, metadata))
                .doOnSuccess(DownloadSuccessLogger.create(metadata))
                .doOnError(DownloadErrorLogger.create(metadata))
                ;
    }

    static io.reactivex.SingleSource queryMetadata(final BackgroundDownloader downloader, final String guid) {
        Logger.debug(TAG, "[queryMetadata] start. guid=" + guid);

        // Resets progress to the start before the network call.
        downloader.progressSubject.onNext(0.0);

        List<String> guids = Collections.singletonList(guid);
        // Asks for version info on just this guid; TemplateMetadataMapper expects the response
        // result to be a TemplateList.
        return new ContentVersionRequest(guids, "2.0").fetch();
    }


    static io.reactivex.SingleSource startDownload(
            final BackgroundDownloader downloader,
            final AtomicReference<DownloadMetadata> metadataRef,
            final DownloaderBuilder builder,
            final DownloadMetadata metadata) {
        // Must come before the download, because the later unzip stage receives only the archive
        // file and reads this metadata back from the reference.
        metadataRef.set(metadata);
        return downloader.downloadAsset(metadata);
    }

    /**
     * Creates the multipart request for the archive, registers its progress and stop hooks, and
     * starts it. CompositeDisposable.add disposes an item added after the composite itself was
     * disposed, so a cancelled downloader stops the request as soon as it is registered.
     */
    static io.reactivex.SingleSource createDownloadSingle(
            final BackgroundDownloader downloader,
            final DownloadMetadata metadata) throws URISyntaxException {
        Logger.debug(TAG, "[createDownloadSingle] start. guid=" + metadata.guid);
        // A malformed downloadUrl throws URISyntaxException here, and defer turns it into an error
        // of the download Single.
        final URI uri = new URI(metadata.downloadUrl);
        final File targetFile = StoragePaths.createDownloadFile(metadata.guid, uri);
        // Parallel parts are capped by the SDK limit, and the request carries this downloader's
        // priority and key. The builder gets the NO_OP listener, and progress is reported through
        // the listener added below.
        final MultipartDownload request = new MultipartDownload.Builder(uri, targetFile)
                .setMaxParallelism(SdkLimits.maxLimit())
                .setPriority(downloader.priority)
                .setKey(downloader.requestBuilder)
                .setListener(DownloadListener.NO_OP)
                .build();
        request.addListener(ProgressListener.create(downloader));

        // stopping the request if this task has been cancelled
        downloader.disposables.add(io.reactivex.disposables.Disposables.fromRunnable(StopRequestAction.create(request)));
        // From here ProgressListener maps the download fraction into 0.05 to 0.85.
        downloader.progressSubject.onNext(0.05);

        // Hands the request to the SDK service and adapts the returned future into a Single whose
        // result may arrive on any thread.
        return FutureSingles.toSingle(SdkHolders.getService().downloadFile(request), ThreadMode.ANY);
    }

    static io.reactivex.CompletableSource createUnzipSingle(
            final BackgroundDownloader downloader,
            final AtomicReference<DownloadMetadata> metadataRef,
            final File archiveFile) {
        // Reads the metadata stored by startDownload; a null guid fails with NullPointerException
        // before any file work.
        final DownloadMetadata metadata = metadataRef.get();
        final String guid = Objects.requireNonNull(metadata.guid);
        Objects.requireNonNull(archiveFile);
        Logger.debug(TAG, "[createUnzipSingle] start. guid=" + guid);
        // Unpacking goes to a '<guid>_temp' folder beside the final '<guid>' folder, so a failed
        // unzip leaves the final folder untouched.
        final String bgPath = StoragePaths.getBackgroundPath() + "/" + guid;
        final String bgPathTmp = bgPath + "_temp";
        final File bgFolder = new File(bgPath);
        final File bgFolderTmp = new File(bgPathTmp);

        // Stage order: unzip, then swap the emitted value for the final folder after a cancel
        // check, then move the files on the io scheduler. doFinally deletes the archive and temp
        // folder in every outcome. UnzipErrorHandler deletes the final folder on any error up to
        // that point, even if the folder held an earlier copy. Parsing and inserting come next,
        // and the last doOnError also deletes the archive for errors from those stages.
        return FileDownloader.unzipAsync(archiveFile, bgFolderTmp)
                .map(GetDownloadedFileAction.create(downloader, bgFolder))
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(RenameFileAction.create(downloader, bgFolder, bgFolderTmp, bgPathTmp, bgPath))
                .doFinally(CleanupFilesAction.create(archiveFile, bgFolderTmp))
                .doOnSuccess(UnzipSuccessLogger.create(guid))
                .doOnError(UnzipErrorHandler.create(guid, bgFolder))
                .flatMapCompletable(ParseZipFunction.create(downloader, metadata))
                .doOnError(ZipErrorConsumer.create(metadata, archiveFile));
    }

    /**
     * Used after unzip: throws CancellationException if cancelled, otherwise passes the given file
     * on unchanged.
     */
    static File ensureNotCancelled(final BackgroundDownloader downloader, final File file) {
        downloader.checkCancelled();
        return file;
    }

    /**
     * Moves the unzipped folder into place. If the final folder is absent this is a plain rename;
     * otherwise the temp folder is copied recursively over the existing folder and left for
     * CleanupFilesAction to delete.
     */
    static File renameOrReplace(
            final BackgroundDownloader downloader,
            final File bgFolder,
            final File bgFolderTmp,
            final String bgPathTmp,
            final String bgPath) throws IOException {
        if (!bgFolder.exists()) {
            if (!bgFolderTmp.renameTo(bgFolder)) {
                // A failed File.renameTo, for example across file systems, becomes an IOException,
                // so the error hooks delete the final folder and the cleanup deletes the temp
                // folder.
                throw new IOException("Can't rename src='" + bgPathTmp + "' to dst='" + bgPath + "'");
            }
        } else {
            FileUtils.copyRecursively(bgFolderTmp, bgFolder);
        }
        downloader.checkCancelled();
        downloader.progressSubject.onNext(0.9);
        return bgFolder;
    }

    /**
     * Builds the BackgroundInfo from the metadata and the installed folder. A folder with
     * background_template.json gives version 2 with its UI data; a folder without it gives version
     * 1.
     */
    static BackgroundInfo parseTemplate(
            final BackgroundDownloader downloader,
            final DownloadMetadata metadata,
            final File bgFolder) throws IOException {
        Logger.debug(TAG, "[parseTemplate] start. guid=" + metadata.guid);
        final BackgroundInfo.Builder builder = new BackgroundInfo.Builder()
                .setGuid(metadata.guid)
                .setUsageType(metadata.usageType)
                .setExpiredDate(metadata.expiredDate)
                .setRootFolder(bgFolder.getCanonicalPath());

        final File templateFile = new File(bgFolder, "background_template.json");
        if (templateFile.exists()) {
            final com.google.gson.JsonElement json = readTemplateJson(templateFile);
            final com.google.gson.Gson gson = Codec.GSON;
            // Round-trips the JSON through UiData, so only the fields that class maps are kept in
            // the stored data string.
            builder.setVersion(2).setData(gson.toJson(
                    gson.fromJson(json, BackgroundInfo.UiData.class), BackgroundInfo.UiData.class));
        } else {
            builder.setVersion(1);
        }

        final BackgroundInfo backgroundInfo = builder.build();
        final List<BackgroundValidator.StickerInfo> bgStickerList = backgroundInfo.getBackgroundStickers();
        final List<BackgroundValidator.StickerInfo> fgStickerList = backgroundInfo.getForegroundStickers();
        final File thumbnailFile = new File(backgroundInfo.getThumbnailPath());
        // Throws IllegalStateException when there are neither background nor foreground stickers,
        // or when the thumbnail file is missing. For example, one foreground sticker plus an
        // existing thumbnail passes.
        final boolean allExist = NullSafeCollections.isEmpty(bgStickerList) && NullSafeCollections.isEmpty(fgStickerList)
                || !thumbnailFile.exists();
        if (allExist) {
            throw new IllegalStateException("Parse background failed, some files not exists, please check guid=" + metadata.guid);
        }
        downloader.checkCancelled();
        downloader.progressSubject.onNext(0.95);
        return backgroundInfo;
    }

    /**
     * try-with-resources closes the reader on both paths; any failure is passed to
     * Exceptions.propagate and its result is thrown.
     */
    private static com.google.gson.JsonElement readTemplateJson(final File file) {
        Objects.requireNonNull(file);
        try (final FileReader reader = new FileReader(file)) {
            return new com.google.gson.JsonParser().parse(reader);
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
    }

    /**
     * Called by ProgressListener with the download fraction; for example 0.5 becomes 0.8 * 0.5 +
     * 0.05 = 0.45.
     */
    void updateProgress(final double progress) {
        // Downloading the asset covers the range from 5% to 85% of the total progress.
        progressSubject.onNext(0.8 * progress + 0.05);
    }

    /**
     * Stages call this after slow steps so the work stops once the stop composite is disposed; the
     * exception fails the chain like any other error.
     */
    private void checkCancelled() {
        if (disposables.isDisposed()) {
            throw new CancellationException();
        }
    }

    /**
     * A null database handle throws NullPointerException before the insert. The insert itself goes
     * through DbUtility.runVoidInTransaction. Progress reaches 1.0 only after that call returns.
     */
    static void insertToDb(final BackgroundDownloader downloader, final BackgroundInfo template) {
        Logger.debug(TAG, "[insertToDb] start. guid=" + template.guid);
        final SQLiteDatabase db = YMKDatabase.getDatabase();
        Objects.requireNonNull(db);
        DbUtility.runVoidInTransaction(db, InsertRunnable.create(db, template));
        downloader.progressSubject.onNext(1.0);
    }

    /**
     * fromAction runs the insert only on subscription, and the hooks log success or failure under
     * the template's guid.
     */
    static io.reactivex.Completable createTemplateCompletable(
            final BackgroundDownloader downloader,
            final BackgroundInfo template) {
        return io.reactivex.Completable
                .fromAction(InsertToDbAction.create(downloader, template))
                .doOnComplete(InsertSuccessLogger.create(template))
                .doOnError(InsertErrorLogger.create(template))
                ;
    }

    /**
     * A null or empty checksum skips the hash. Guava's HashCode.toString gives lowercase hex and
     * TextUtils.equals is case-sensitive, so the server value must be lowercase to pass.
     */
    static File verifyMd5(final BackgroundDownloader downloader,
                          final DownloadMetadata metadata,
                          final File file) throws IOException {
        if (!TextUtils.isEmpty(metadata.downloadCheckSum)) {
            final String fileDigest = com.google.common.io.Files.asByteSource(file).hash(com.google.common.hash.Hashing.md5()).toString();

            if (!TextUtils.equals(metadata.downloadCheckSum, fileDigest)) {
                throw new IOException("MD5 check failed");
            }
        }
        downloader.checkCancelled();
        // This is 0.8 * 1.0 + 0.05 in double arithmetic, the top of the range updateProgress
        // produces.
        downloader.progressSubject.onNext(0.8500000000000001);
        return file;
    }

    /**
     * Parses the installed folder and then chains the database insert, so nothing is inserted
     * unless parsing succeeded.
     */
    static io.reactivex.CompletableSource processDownload(
            final BackgroundDownloader downloader,
            final DownloadMetadata metadata,
            final File bgFolder) {
        Objects.requireNonNull(metadata);
        Objects.requireNonNull(bgFolder);
        return io.reactivex.Single.fromCallable(ParseTemplateCallable.create(downloader, metadata, bgFolder))
                .doOnSuccess(ParseSuccessLogger.create(metadata))
                .doOnError(ParseErrorLogger.create(metadata))
                .flatMapCompletable(TemplateCompletableMapper.create(downloader));
    }

    /**
     * Last error hook of the unzip chain: logs under the unzipAndParse label and deletes the
     * downloaded archive, which CleanupFilesAction may already have removed.
     */
    private static class ZipErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
        private final DownloadMetadata metadata;
        private final File file;

        private ZipErrorConsumer(DownloadMetadata metadata, File file) {
            this.metadata = metadata;
            this.file = file;
        }

        static io.reactivex.functions.Consumer<Throwable> create(DownloadMetadata metadata, File file) {
            return new ZipErrorConsumer(metadata, file);
        }

        @Override
        public void accept(final Throwable throwable) {
            Logger.error(TAG, "[unzipAndParse] failed. guid=" + metadata.guid, throwable);
            FileUtils.deleteRecursively(file);
        }
    }

}
