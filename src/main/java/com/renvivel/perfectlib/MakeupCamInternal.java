package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.perfectlib.internal.SkipCallbackException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.core.Logger;
import app.makeup2.MakeupSessionState;
import beauty.MakeupType;
import mapping.ProductMappingDatabase;

/**
 * The live camera's side of the makeup applier: the steps of its apply, download, query and clear
 * flows that {@link VtoApplier} hands to the {@link MakeupCam}. The live image shows in the
 * {@link CameraView}, so the apply callbacks of this side report success without a bitmap.
 */
public final class MakeupCamInternal {

    private static final String TAG = "MakeupCamInternal";

    /**
     * The effects one apply call sets on the camera: one target per effect id, in call order.
     */
    public static final class EffectPlan {
        public final List<EffectTarget> targets;

        public EffectPlan(List<EffectTarget> targets) {
            this.targets = Collections.unmodifiableList(new ArrayList<>(targets));
        }

        /**
         * One effect of a plan: the id that was asked for and the makeup type (beauty mode) it lands on.
         */
        public static final class EffectTarget {
            public final EffectId effectId;
            public final MakeupType beautyMode;

            public EffectTarget(EffectId effectId, MakeupType beautyMode) {
                this.effectId = effectId;
                this.beautyMode = beautyMode;
            }
        }
    }

    /**
     * Counts the effects a session puts on the face, for the usage log written when a picture
     * is taken.
     */
    public static final class UsageTracker {
        public final List<EffectId> firstEffects = new ArrayList<>();
        public int pictureCount;
    }

    public final UsageTracker usageTracker = new UsageTracker();

    // ---- what reaches the public callbacks ----

    public static void notifySkusApplied(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[applySkus] complete");
        callback.onSuccess(null);
    }

    public static void notifySkusSucceeded(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[downloadAndApplySkus] complete");
        callback.onSuccess(null);
    }

    public static void notifyEffectIdsApplied(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[applyEffectIds] complete");
        callback.onSuccess(null);
    }

    public static void notifyAppliedNoArg(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[setReshapeIntensities] complete");
        callback.onSuccess(null);
    }

    public static void notifyApplyDone(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[apply] complete");
        callback.onSuccess(null);
    }

    public static void notifyIntensitiesSet(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[setIntensities] complete");
        callback.onSuccess(null);
    }

    public static void notifyClearEffectsSucceeded(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[clearEffects] complete");
        callback.onSuccess(null);
    }

    public static void notifyClearSucceeded(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[clearEffects] nothing to clear");
        callback.onSuccess(null);
    }

    public static void notifyClearAllSucceeded(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[clearAllEffects] complete");
        callback.onSuccess(null);
    }

    public static void notifyLookApplied(String lookGuid, VtoApplier.DownloadAndApplyCallback callback) {
        Logger.info(TAG, "[applyLookGuid] complete. lookGuid=" + lookGuid);
        callback.onSuccess(null);
    }

    public static void notifyLookDownloaded(String lookGuid, VtoApplier.DownloadAndApplyCallback callback) {
        Logger.info(TAG, "[downloadAndApplyLook] complete. lookGuid=" + lookGuid);
        callback.onSuccess(null);
    }

    public static void notifyEffectIds(VtoApplier.EffectIdCallback callback, List list) {
        Logger.info(TAG, "[getEffectIds] complete");
        callback.onSuccess(list);
    }

    public static void notifyProductIds(VtoApplier.ProductIdCallback callback, List list) {
        Logger.info(TAG, "[getProductIds] complete");
        callback.onSuccess(list);
    }

    public static void notifyIntensitiesFetched(VtoApplier.IntensitiesCallback callback, Map map) {
        Logger.info(TAG, "[getIntensities] complete");
        callback.onSuccess(map);
    }

    public static void notifyReshapeIntensities(VtoApplier.ReshapeIntensitiesCallback callback, Map map) {
        Logger.info(TAG, "[getReshapeIntensities] complete");
        callback.onSuccess(map);
    }

    /**
     * A failure found before the task is scheduled (no camera, released library).
     */
    public static void notifyApplyFailure(VtoApplier.ApplyCallback callback, Throwable error) {
        Logger.error(TAG, "[apply] failed", error);
        callback.onFailure(error);
    }

    /**
     * An apply that ended without effects on the face.
     */
    public static void notifyApplyFailure(VtoApplier.ApplyCallback callback) {
        notifyApplyFailure(callback, new IllegalStateException("No effect is applied"));
    }

    /**
     * Every error handler below drops a SkipCallbackException: a newer call superseded the task
     * and only the newest call reaches its callback.
     */
    private static boolean skipped(String step, Throwable error) {
        if (error instanceof SkipCallbackException) {
            Logger.warn(TAG, "[" + step + "] task canceled", error);
            return true;
        }
        Logger.error(TAG, "[" + step + "] failed", error);
        return false;
    }

    public static void handleApplySkusError(VtoApplier.ApplyCallback callback, Throwable error) {
        if (!skipped("applySkus", error)) callback.onFailure(error);
    }

    public static void handleSkusApplyError(VtoApplier.ApplyCallback callback, Throwable error) {
        if (!skipped("downloadAndApplySkus", error)) callback.onFailure(error);
    }

    public static void handleSettingsDownloadError(List skus, VtoApplier.ApplyCallback callback, Throwable error) {
        if (!skipped("downloadAndApplySkus skus=" + skus, error)) {
            callback.onFailure(com.renvivel.perfectlib.internal.NetworkErrors.toPublicError(error));
        }
    }

    public static void handleMappingError(app.collect.ListConverter skus, VtoApplier.ApplyCallback callback, Throwable error) {
        if (!skipped("downloadAndApplySkus mapping " + skus, error)) {
            callback.onFailure(com.renvivel.perfectlib.internal.NetworkErrors.toPublicError(error));
        }
    }

    public static void handleEffectIdsApplyError(VtoApplier.ApplyCallback callback, Throwable error) {
        if (!skipped("applyEffectIds", error)) callback.onFailure(error);
    }

    public static void handleIntensitiesError(VtoApplier.ApplyCallback callback, Throwable error) {
        if (!skipped("setIntensities", error)) callback.onFailure(error);
    }

    public static void handleReshapeError(VtoApplier.ApplyCallback callback, Throwable error) {
        if (!skipped("setReshapeIntensities", error)) callback.onFailure(error);
    }

    public static void handleClearEffectsError(VtoApplier.ApplyCallback callback, Throwable error) {
        if (!skipped("clearEffects", error)) callback.onFailure(error);
    }

    public static void handleClearAllError(VtoApplier.ApplyCallback callback, Throwable error) {
        if (!skipped("clearAllEffects", error)) callback.onFailure(error);
    }

    public static void handleEffectIdsError(VtoApplier.EffectIdCallback callback, Throwable error) {
        if (!skipped("getEffectIds", error)) callback.onFailure(error);
    }

    public static void handleProductIdsError(VtoApplier.ProductIdCallback callback, Throwable error) {
        if (!skipped("getProductIds", error)) callback.onFailure(error);
    }

    public static void notifyIntensitiesFailure(VtoApplier.IntensitiesCallback callback, Throwable error) {
        if (!skipped("getIntensities", error)) callback.onFailure(error);
    }

    public static void handleReshapeIdsError(VtoApplier.ReshapeEffectIdCallback callback, Throwable error) {
        if (!skipped("getReshapeEffectIds", error)) callback.onFailure(error);
    }

    public static void handleReshapeIntensitiesError(VtoApplier.ReshapeIntensitiesCallback callback, Throwable error) {
        if (!skipped("getReshapeIntensities", error)) callback.onFailure(error);
    }

    public static void handleLookApplyError(String lookGuid, VtoApplier.DownloadAndApplyCallback callback, Throwable error) {
        if (!skipped("applyLookGuid lookGuid=" + lookGuid, error)) callback.onFailure(error);
    }

    public static void handleLookDownloadError(String lookGuid, VtoApplier.DownloadAndApplyCallback callback, Throwable error) {
        if (!skipped("downloadAndApplyLook lookGuid=" + lookGuid, error)) {
            callback.onFailure(com.renvivel.perfectlib.internal.NetworkErrors.toPublicError(error));
        }
    }

    // ---- effect ids ----

    public static boolean hasWearingStyle(EffectId effectId) {
        return effectId.wearingStyleGuid != null && !effectId.wearingStyleGuid.isEmpty();
    }

    public static MakeupType getMakeupTypeOf(EffectId effectId) {
        return effectId.type.beautyMode;
    }

    public static MakeupType getMakeupTypeOfPair(Pair pair) {
        return getMakeupTypeOf((EffectId) pair.first);
    }

    public static MakeupType getTargetMakeupType(EffectPlan.EffectTarget target) {
        return target.beautyMode;
    }

    public static EffectPlan.EffectTarget fromEffectId(EffectId effectId) {
        return new EffectPlan.EffectTarget(effectId, effectId.type.beautyMode);
    }

    public static com.google.common.base.Optional getFirstColorItem(EffectId effectId) {
        return effectId.colors.isEmpty()
                ? com.google.common.base.Optional.absent()
                : com.google.common.base.Optional.of(effectId.colors.get(0));
    }

    public static List<ProductId> toProductIds(List<EffectPlan.EffectTarget> targets) {
        final List<ProductId> productIds = new ArrayList<>();
        for (EffectPlan.EffectTarget target : targets) {
            productIds.add(new ProductId(target.effectId));
        }
        return productIds;
    }

    public static EffectPlan passThroughPlan(EffectPlan plan) {
        return plan;
    }

    /**
     * The id with the SKU that the product mapping found for its product and shade.
     */
    public static EffectId copyWithProduct(EffectId effectId, ProductMappingDatabase.VtoSettingResult result) {
        return EffectId.toBuilder(effectId).setSkuGuid(result.skuGuid).setSubItemGuid(result.skuItemGuid).build();
    }

    public static VtoSetting copySettingWithSku(VtoSetting setting, ProductMappingDatabase.VtoSettingResult result) {
        return VtoSetting.builder(setting).setSkuGuid(result.skuGuid).build();
    }

    public static Pair<VtoSetting, String> pairSettingWithSku(VtoSetting setting) {
        return Pair.create(setting, setting.skuGuid);
    }

    public static List keepConfig(List list) {
        return list;
    }

    // ---- usage ----

    public static void recordFirstEffect(UsageTracker tracker, MakeupSessionState state, List effectIds) {
        if (tracker.firstEffects.isEmpty()) {
            for (Object effectId : effectIds) {
                tracker.firstEffects.add((EffectId) effectId);
            }
        }
    }

    public static void trackMakeupUsage(MakeupCamInternal internal) {
        internal.usageTracker.pictureCount++;
        Logger.info(TAG, "[takePicture] effects=" + internal.usageTracker.firstEffects.size()
                + ", pictures=" + internal.usageTracker.pictureCount);
    }
}
