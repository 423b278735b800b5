/*
 * Bracelet try-on applier that lets its AbstractEffectApplier base drive the flow and delegates
 * bitmap work and lifecycle calls to the owning BraceletApplierBase. createParameter picks the
 * first bracelet setting whose SKU exists in the local database and builds hand AR parameters from
 * its first pattern. renderBitmap passes those parameters to the owner, and createEffectId records
 * them for the result.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.perfectlib.database.YMKDatabase;

import sku.SkuItem;
import sku.SkuItemDao;

import java.util.Iterator;
import java.util.List;

public class BraceletVtoSession extends AbstractEffectApplier {
    /**
     * Shared owner that backs the current bitmap, release, clear and applyBitmap calls in the
     * overrides below.
     */
    public BraceletApplierBase owner;

    public BraceletVtoSession(BraceletApplierBase owner, String name, io.reactivex.disposables.CompositeDisposable resourceCache, PerfectEffect effect, source.ApplySource.Type listener) {
        super(name, resourceCache, effect, listener);
        this.owner = owner;
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture<Bitmap> createBitmapSource() {
        return this.owner.getCurrentBitmap();
    }

    @Override
    public final void checkEnvironment() {
        this.owner.release();
    }

    @Override
    public final app.vto.HandARParameters createParameter(List<VtoSetting> list) {
        Iterator<VtoSetting> iterator = list.iterator();
        app.vto.HandARParameters parameter;
        // Uses the first bracelet setting whose SKU is found in the database.
        while (true) {
            if (!iterator.hasNext()) {
                parameter = null;
                break;
            }
            VtoSetting setting = iterator.next();
            // Settings of any other makeup type are skipped. A bracelet setting whose SKU is
            // absent from the database is also skipped, and the loop moves on to the next setting.
            if (beauty.MakeupType.ofFeatureType(ApplyEffectUtility.querySku(setting).getType()) != beauty.MakeupType.BRACELET) {
                continue;
            }
            com.google.common.base.Optional sku = SkuItemDao.querySkuItem(YMKDatabase.getDatabase(), setting.skuGuid);
            if (sku.isPresent()) {
                // Takes index 0 of the hand pattern list, so an empty list throws
                // IndexOutOfBoundsException instead of moving on to the next setting.
                app.makeup2.MakeupData.Mask model = app.panel.PanelDataCenter.queryPatternsByLook(((SkuItem) sku.get()).getHandPatternId()).get(0);
                // The distance ratio range is built from the pattern's object distance ratio with
                // 0.0F as its second argument.
                parameter = app.vto.HandARParameters.builder(PerfectEffect.BRACELET, setting.productGuid, setting.skuGuid).obbPath(model.getObbPath())
                        .objectDistanceRatio(app.panel.ItemUtils.createRange(model.getObjectDistanceRatio(), 0.0F)).rigidBody(model.isRigidBody()).build();
                break;
            }
        }
        // Null here means the list was empty or no setting qualified, so callers get an
        // IllegalStateException rather than a null parameter.
        if (parameter == null) {
            throw new IllegalStateException("No valid bracelet VtoSetting");
        }
        return parameter;
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture<Bitmap> renderBitmap(app.vto.HandARParameters parameter) {
        return this.owner.applyBitmap(parameter);
    }

    @Override
    public final void ensureReady() {
        this.owner.clear();
    }

    @Override
    public final EffectId createEffectId(app.vto.HandARParameters parameter) {
        // The effect id carries the same product and SKU guids as the parameter, and the parameter
        // itself.
        return EffectId.builder(PerfectEffect.BRACELET).setProductGuid(parameter.productGuid).setSkuGuid(parameter.skuGuid).setParameter(parameter).build();
    }
}
