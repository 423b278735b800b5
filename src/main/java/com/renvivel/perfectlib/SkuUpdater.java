package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

import java.util.ArrayList;
import java.util.List;

import app.skuset.SkuSet;
import beauty.SkuCategory;
import helper.SkuSetHelper;
import sku.SkuRecord;
import sku.Sku;

/**
 * Brings stored SKUs and SKU sets up to the server's version in the background, after the cached
 * copy was already handed out.
 */
public final class SkuUpdater {

    private SkuUpdater() {
    }

    /** Asks the server for the SKU's metadata and downloads it again when the server copy is newer. */
    public static io.reactivex.Single<SkuRecord> downloadThenUpdate(SkuRecord sku, Configuration.ImageSource source, InternalCache cancelToken) {
        io.reactivex.Single<Sku> metadata = sku.getType().equals(SkuCategory.BACKGROUND.toString())
                ? ApplyEffectUtility.getBackgroundMetadataOrThrow(sku.getGuid())
                : ApplyEffectUtility.querySkuMetadata(sku.getGuid());
        return metadata.flatMap(skuMetadata -> (io.reactivex.SingleSource<SkuRecord>) ApplyEffectUtility.downloadIfSkuUpdated(
                cancelToken, source, ApplyEffectUtility.ProgressReportingListener.NO_OP_LISTENER, skuMetadata));
    }

    /** Asks the server for the SKU sets again and stores the newer versions. */
    public static io.reactivex.Completable updateSkuSets(List<SkuSet> skuSets) {
        List<String> guids = new ArrayList<>();
        for (SkuSet skuSet : skuSets) {
            guids.add(skuSet.getGuid());
        }
        return SkuSetHelper.queryRelatedSkuSets(guids, false).ignoreElement();
    }
}
