/*
 * Effect applier for the watch effect that hands preparation, bitmap loading, placeholder creation
 * and release to a WatchVtoApplierBase. createParameter chooses the first usable watch setting
 * from the VTO settings and turns it into HandARParameters. The chosen values then go to the
 * applier's loadBitmap and into the effect id.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.perfectlib.database.YMKDatabase;

import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.disposables.CompositeDisposable;
import app.panel.ItemUtils;
import app.panel.PanelDataCenter;
import app.vto.HandARParameters;
import beauty.MakeupType;
import sku.SkuItem;
import sku.SkuItemDao;

import java.util.Iterator;
import java.util.List;

public class WatchVtoSession extends AbstractEffectApplier {

    /**
     * Every override below forwards to this applier. The field is public and not final, so it can
     * be replaced after construction.
     */
    public WatchVtoApplierBase applier;

    public WatchVtoSession(WatchVtoApplierBase watchVtoApplierBase, String logTag, CompositeDisposable resourceCache, PerfectEffect perfectEffect, source.ApplySource.Type options) {
        super(logTag, resourceCache, perfectEffect, options);
        this.applier = watchVtoApplierBase;
    }

    @Override
    public final void ensureReady() {
        this.applier.prepare();
    }

    /**
     * Builds the watch parameter from the first setting whose SKU is a watch with a stored SKU record.
     */
    @Override
    public final HandARParameters createParameter(List<VtoSetting> list) {
        // Settings are scanned in list order. parameter is assigned only when the loop breaks:
        // either with a built parameter, or with null when the list runs out.
        HandARParameters parameter;
        Iterator<VtoSetting> it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                VtoSetting vtoSetting = it.next();
                // ApplyEffectUtility.querySku is called for every setting, so a null result throws
                // here even for non-watch settings. Only settings whose type maps to WATCH go on.
                if (MakeupType.ofFeatureType(ApplyEffectUtility.querySku(vtoSetting).getType()) == MakeupType.WATCH) {
                    com.google.common.base.Optional skuOptional = SkuItemDao.querySkuItem(YMKDatabase.getReadable(), vtoSetting.skuGuid);
                    // A watch setting with no stored SKU row is skipped and the scan continues.
                    // For example, with settings [lip, watch W1 not stored, watch W2 stored], W2
                    // is used.
                    if (skuOptional.isPresent()) {
                        // Takes only the first pattern of the SKU's general pattern. An empty
                        // pattern list throws.
                        app.makeup2.MakeupData.Mask mask = PanelDataCenter.queryPatternsByLook(((SkuItem) skuOptional.get()).getHandPatternId()).get(0);
                        // The product and SKU GUIDs come from the setting, while the obb path, the
                        // distance ratio and the rigid-body flag come from the first mask.
                        parameter = HandARParameters.builder(PerfectEffect.WATCH, vtoSetting.productGuid, vtoSetting.skuGuid).obbPath(mask.getObbPath()).objectDistanceRatio(ItemUtils.toFloat(mask.getObjectDistanceRatio(), 0.0f)).rigidBody(mask.isRigidBody()).build();
                        break;
                    }
                }
            } else {
                parameter = null;
                break;
            }
        }
        if (parameter != null) {
            return parameter;
        }
        // Reached for an empty list, or when no setting is a watch with a stored SKU, so callers
        // get an exception rather than null.
        throw new IllegalStateException("No valid watch VtoSetting");
    }

    @Override
    public final ListenableFuture<Bitmap> renderBitmap(HandARParameters parameter) {
        return this.applier.loadBitmap(parameter);
    }

    @Override
    public final void checkEnvironment() {
        // Forwards to the applier's release; nothing else is checked here.
        this.applier.release();
    }

    @Override
    public final ListenableFuture<Bitmap> createBitmapSource() {
        return this.applier.createPlaceholder();
    }

    @Override
    public final EffectId createEffectId(HandARParameters parameter) {
        // The parameter is stored in the id together with its own product and SKU GUIDs.
        return EffectId.builder(PerfectEffect.WATCH).setProductGuid(parameter.productGuid).setSkuGuid(parameter.skuGuid).setParameter(parameter).build();
    }
}
