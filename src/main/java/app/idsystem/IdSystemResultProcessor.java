package app.idsystem;

import android.util.Pair;

import com.renvivel.perfectlib.database.YMKDatabase;

import app.download2.DownloadListener;
import app.download2.DownloadKeys;
import app.download2.NetworkTaskManager;
import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;
import app.idsystem.MakeupDownloadFactory.MultiSkuDownloadHandle;
import app.makeup.metadata.AlviRelMetadataDao;
import app.makeup.metadata.AlviRelMetadata;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Runs ApplyEffectUtility.validateLook on every metadata item, checks for cancellation, then builds one download handle
 * per item. Results are zipped, and ResultPairMapper writes them to the database once all have
 * emitted.
 */
public final class IdSystemResultProcessor implements Function {
    public final MultiSkuDownloadHandle handle;
    public NetworkTaskManager taskManager;

    public IdSystemResultProcessor(MultiSkuDownloadHandle handle, NetworkTaskManager taskManager)
    {
        this.handle = handle;
        this.taskManager = taskManager;
    }

    // Writes the downloaded handles to the database; the base SKU only when caching is enabled
    public static void flushHandles(IdSystemResultProcessor processor, Pair pair) {

        Iterator iterator = ((List) pair.first).iterator();

        // The outer loop runs once; the method returns when the iterator is exhausted.
        while(true) {
            while (iterator.hasNext()) {
                DownloadMakeupHandle downloadHandle = (DownloadMakeupHandle) iterator.next();
                AlviRelMetadata metadata = DownloadMakeupHandle.getMetadata(downloadHandle);
                // The base SKU is flushed only when caching is enabled. A preloaded base SKU then
                // also has its metadata row replaced and its filter recorded, after the flush. Every other SKU is
                // always flushed.
                if (metadata.getGuid().equals(MultiSkuDownloadHandle.getBaseId(processor.handle))) {
                    if (MultiSkuDownloadHandle.isCacheEnabled(processor.handle)) {
                        downloadHandle.writeToDatabase();
                        if (MultiSkuDownloadHandle.isPreloaded(processor.handle)) {
                            AlviRelMetadataDao.save(YMKDatabase.getWritable(), metadata.getGuid(), metadata.getJson().toString());
                            // The look's filter is recorded as used by the look, as saveLookData does for its fun sticker.
                            if (!android.text.TextUtils.isEmpty(metadata.getFilterGuid())) {
                                app.idinfo.IdSystemInfoDao.insert(YMKDatabase.getWritable(),
                                        new app.panel.IdSystemInfo(metadata.getFilterGuid(), metadata.getGuid()));
                            }
                        }
                    }
                } else {
                    downloadHandle.writeToDatabase();
                }
            }

            return;
        }
    }

    @Override
    public final Object apply(Object o) {
        Iterator iterator = ((List) o).iterator();

        while (iterator.hasNext()) {
            AlviRelMetadata metadata = (AlviRelMetadata) iterator.next();
            com.renvivel.perfectlib.ApplyEffectUtility.validateLook(metadata);
        }

        // Checked after validateLook has run on every item but before any handle is created or registered,
        // so a cancelled request starts no downloads.
        this.handle.checkCancelled();
        List handles = new ArrayList();
        List results = new ArrayList();
        Iterator metadataIterator = ((List) o).iterator();

        while(metadataIterator.hasNext()) {
            AlviRelMetadata metadata = (AlviRelMetadata)metadataIterator.next();
            // Only the handle whose guid equals the base ID is marked as preloaded. Each handle is
            // keyed by its metadata guid.
            DownloadMakeupHandle downloadHandle = new DownloadMakeupHandle(MakeupDownloadFactory.DownloadRequestBuilder.forMetadata(metadata).setPriority(this.handle.priority).setFullDownload(this.handle.fullDownload).setKey(DownloadKeys.StringKey.of(metadata.getGuidValue())).setListener(DownloadListener.NO_OP).skipSaveToDatabase(false).setMoveFile(MultiSkuDownloadHandle.isChecksEnabled(this.handle)).setUnpack(MultiSkuDownloadHandle.isSkipInvalid(this.handle)).setCacheStrategy(this.handle.cacheStrategy).setImageSource(this.handle.imageSource).setPreloaded(MultiSkuDownloadHandle.isPreloaded(this.handle) && Objects.equals(MultiSkuDownloadHandle.getBaseId(this.handle), metadata.getGuidValue())));
            downloadHandle.enqueue(this.taskManager);
            handles.add(downloadHandle);
            results.add(downloadHandle.observeOn(MultiSkuDownloadHandle.getProgressListener(this.handle), Schedulers.io()));
        }

        Pair pair = Pair.create(handles, results);
        // Every handle is registered here before zip subscribes to the results.
        this.handle.cacheManager.submit(Lists.transform(handles, DownloadHandleMapper.getInstance()));
        return io.reactivex.Single.zip(results, ResultPairMapper.create(this, pair));
    }
}
