/*
 * Implements nail virtual try-on on top of the hand AR filter. Public calls made on the main
 * thread turn looks, SKU settings, effect ids, intensity maps or clear requests into
 * CLHandARFilter.HandARParameters, render them through the subclass's renderParameters, and report
 * the bitmap to a callback on the main thread. Downloads run on one single-thread scheduler, while
 * building, rendering and reading parameters run on another, so within this class every read and
 * write of handParameters happens in order on the apply thread. Two sequence counters, advanced by
 * each new request, let a queued task find out it was superseded: it then throws
 * SkipCallbackException, whose handlers log a warning and skip the callback.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.cyberlink.clgpuimage.hand.CLHandARFilter;
import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.internal.InternalCache;
import com.renvivel.perfectlib.internal.SkipCallbackException;

import app.callback.CallbackProxy;
import app.codec.Codec;
import app.context.AppContext;
import app.core.Logger;
import app.core.NullSafeCollections;
import app.detector.DetectorType;
import app.download2.NetworkTaskManager;
import futures.FutureUtils;
import app.hand.CLHandARWrapper;
import app.hand.ParameterPreparer;
import app.look.LookDefinition;
import app.makeup2.MakeupData;
import app.nail.NailPayload;
import app.palette2.PaletteParser;
import app.panel.ItemUtils;
import app.panel.PanelDataCenter;
import sku.Sku;
import sku.SkuItem;
import sku.SkuItemDao;
import app.template.TemplateConsts;
import app.thread.NamedThreadFactory;
import app.thread.ThreadChecks;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each public operation returns at once and delivers its result later. A subclass supplies
 * ensureInitialized and renderParameters and may override checkReady.
 */
public abstract class AbstractNailVtoApplier extends NailVtoApplier {

    /**
     * Used as the log tag and as the prefix of both executor thread names.
     */
    public final String tag;
    /**
     * Supplied by the caller. Every Rx subscription started here is added to it, so disposing it
     * stops pending pipelines from delivering their callbacks.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Handed to each temporary CLHandARWrapper built while preparing parameters.
     */
    public final source.ApplySource.Type resourceProvider;

    /**
     * Single-thread scheduler for look and SKU downloads, so two downloads never run at the same
     * time.
     */
    public final io.reactivex.Scheduler downloadExecutor;
    /**
     * Single-thread scheduler for building, preparing and rendering parameters and for reading the
     * stored state. Because it has one thread, these tasks run one at a time in the order they
     * were submitted.
     */
    public final io.reactivex.Scheduler applyExecutor;
    /**
     * Advanced by each apply call that downloads. downloadLook and downloadSkus compare the value
     * they captured with it through checkDownloadTaskSn.
     */
    public final AtomicInteger downloadTaskSn = new AtomicInteger();
    /**
     * Advanced by every request that changes the rendered state: both apply overloads,
     * applyEffectIds, clearAllEffects, clearEffects and setIntensities. The getters leave it
     * alone, so reading the state never supersedes a pending change.
     */
    public final AtomicInteger applyTaskSn = new AtomicInteger();

    /**
     * Captured once in the constructor, so a later reassignment of the configured image source is
     * not seen by this instance.
     */
    public final Configuration.ImageSource imageSource;

    /**
     * Cancel handle of the latest downloading request. Each new downloading apply cancels it
     * before replacing it.
     */
    public Cancelable cancelable = InternalCache.NOP;

    /**
     * Parameters of the last successful render, replaced by renderAndWrap. Tasks that change
     * finishes work on a duplicate or on a fresh object, never on this one directly.
     */
    public CLHandARFilter.HandARParameters handParameters = new CLHandARFilter.HandARParameters();

    /**
     * Each instance creates its own two single-thread executors, whose threads are named from the
     * tag plus a fixed suffix.
     */
    public AbstractNailVtoApplier(String tag, io.reactivex.disposables.CompositeDisposable disposables, source.ApplySource.Type resourceProvider) {
        this.tag = tag;
        this.disposables = disposables;
        this.imageSource = PerfectLib.configuration.imageSource;
        this.resourceProvider = resourceProvider;

        this.downloadExecutor = io.reactivex.schedulers.Schedulers.from(Executors.newSingleThreadExecutor(NamedThreadFactory.fixedNamed(tag + "#downloadTaskExecutor")));
        this.applyExecutor = io.reactivex.schedulers.Schedulers.from(Executors.newSingleThreadExecutor(NamedThreadFactory.fixedNamed(tag + "#applyTaskExecutor")));
    }

    /**
     * Writes one payload into the finger slot chosen by payload.nailPosition and mutates
     * parameters in place, so a second payload for the same finger overwrites the first. Both the
     * plain finish and the PBR finish for that finger are filled. The GUIDs and the payload itself
     * are kept on the finish, which lets toEffectId rebuild an EffectId from the rendered state
     * later.
     */
    public static void applyNailFinish(CLHandARFilter.HandARParameters parameters, NailPayload payload, String productGuid, String skuGuid, String subItemGuid, String wearingStyleGuid) {

        // A position outside the five fingers throws AssertionError. Indexes 0 to 4 match the
        // per-finger arrays used throughout this class.
        int index = fingerIndex(payload.nailPosition);
        CLHandARFilter.NailFinish finish = parameters.nail_finish[index];
        CLHandARFilter.NailPbrFinish pbrFinish = parameters.nail_pbr_finish[index];

        finish.is_enabled = true;
        // Without a payload color, the finish keeps the color array it already had, and the PBR
        // finish below shares that same array.
        if (payload.color != null) {
            finish.color = new int[]{
                    payload.color.getRed(),
                    payload.color.getGreen(),
                    payload.color.getBlue(),
            };
        }
        // Transparency is stored as given. The public API speaks in intensity, which is 100 minus
        // this value.
        finish.transparency = payload.transparency;
        finish.light_intensity = payload.lightIntensity;
        finish.diffuse = payload.diffuse;

        finish.skuGuid = productGuid;
        finish.skuItemGuid = skuGuid;
        finish.paletteGuid = subItemGuid;
        finish.wearingStyleGuid = wearingStyleGuid;

        finish.payload = payload;

        // finishTypeIndex returns an enum ordinal, which is never negative. The PBR finish is
        // therefore filled for every payload, with Cream used for an empty or unknown finish type.
        int finishTypeIndex = finishTypeIndex(payload.finishType);
        if (finishTypeIndex >= 0) {
            pbrFinish.is_enabled = true;
            // Assigns the same array reference as the plain finish rather than a copy.
            pbrFinish.color = finish.color;
            pbrFinish.transparency = payload.transparency;
            pbrFinish.light_intensity = payload.lightIntensity;

            pbrFinish.roughness = payload.roughness;
            pbrFinish.reflection = payload.reflection;
            pbrFinish.contrast = payload.contrast;

            pbrFinish.finish_type = finishTypeIndex;
        }

        // A non-empty nailArtImage marks the finger as nail art. An empty one clears the flag but
        // leaves any earlier image in nail_art_images.
        pbrFinish.is_nail_art = !TextUtils.isEmpty(payload.nailArtImage);
        if (pbrFinish.is_nail_art) {
            {
                CLHandARFilter.NailArtImage image = new CLHandARFilter.NailArtImage();
                // HandCam loads the image into the new NailArtImage, which then replaces the
                // finger's slot. The changed flag set below is reset by renderAndWrap once the
                // next render returns.
                HandCam.loadNailArtImage(payload.nailArtImage, image);
                parameters.nail_art_images[index] = image;
            }
            parameters.is_nail_art_image_changed[index] = true;
        }

        // is_pbr is one flag for the whole hand, so the last payload applied decides it.
        parameters.is_pbr = !TextUtils.isEmpty(payload.finishType);
    }

    /**
     * Error consumer, run on the main thread. A SkipCallbackException comes from a sequence check
     * that found a newer request, so it is only logged as a warning and the caller's callback is
     * not called. Any other error is logged and passed to onFailure. The other on...Error handlers
     * in this class follow the same rule.
     */
    public static void onSetIntensitiesError(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Logger.warn(applier.tag, "[setIntensities] task canceled", throwable);
            return;
        }
        Logger.error(applier.tag, "[setIntensities] failed", throwable);
        callback.onFailure(throwable);
    }

    /**
     * Casts the Optional's content back to Bitmap. The raw Optional type comes from the Rx chain
     * built in setIntensities.
     */
    public static void onSetIntensitiesSuccess(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback, com.google.common.base.Optional result) {
        Logger.info(applier.tag, "[setIntensities] complete");
        callback.onSuccess((Bitmap) result.orNull());
    }

    public static void onGetEffectIdsError(AbstractNailVtoApplier applier, NailVtoApplier.EffectIdCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Logger.warn(applier.tag, "[getEffectIds] task canceled", throwable);
            return;
        }
        Logger.error(applier.tag, "[getEffectIds] failed", throwable);
        callback.onFailure(throwable);
    }

    /**
     * The list comes from effectIdsOf, already passed through ProductMappingUtility.fillEffectIds
     * if mapping mode was on when getEffectIds was called.
     */
    public static void onGetEffectIdsSuccess(AbstractNailVtoApplier applier, NailVtoApplier.EffectIdCallback callback, List effectIds) {
        Logger.info(applier.tag, "[getEffectIds] complete");
        callback.onSuccess(effectIds);
    }

    public static void onGetIntensitiesError(AbstractNailVtoApplier applier, NailVtoApplier.IntensitiesCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Logger.warn(applier.tag, "[getIntensities] task canceled", throwable);
            return;
        }
        Logger.error(applier.tag, "[getIntensities] failed", throwable);
        callback.onFailure(throwable);
    }

    /**
     * Maps finger positions to intensities and holds entries only for enabled fingers, as built by
     * intensitiesOf.
     */
    public static void onGetIntensitiesSuccess(AbstractNailVtoApplier applier, NailVtoApplier.IntensitiesCallback callback, Map intensities) {
        Logger.info(applier.tag, "[getIntensities] complete");
        callback.onSuccess(intensities);
    }

    public static void onGetProductIdsError(AbstractNailVtoApplier applier, NailVtoApplier.ProductIdCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Logger.warn(applier.tag, "[getProductIds] task canceled", throwable);
            return;
        }
        Logger.error(applier.tag, "[getProductIds] failed", throwable);
        callback.onFailure(throwable);
    }

    /**
     * The list holds the ProductIds that survived the filtering in productIdsOf.
     */
    public static void onGetProductIdsSuccess(AbstractNailVtoApplier applier, NailVtoApplier.ProductIdCallback callback, List productIds) {
        Logger.info(applier.tag, "[getProductIds] complete");
        callback.onSuccess(productIds);
    }

    /**
     * lookGuid is carried only so it appears in the log lines.
     */
    public static void onDownloadAndApplyLookError(AbstractNailVtoApplier applier, String lookGuid, NailVtoApplier.DownloadAndApplyCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Logger.warn(applier.tag, "[downloadAndApplyLook] task canceled. lookGuid=" + lookGuid, throwable);
            return;
        }
        Logger.error(applier.tag, "[downloadAndApplyLook] failed. lookGuid=" + lookGuid, throwable);
        callback.onFailure(throwable);
    }

    public static void onDownloadAndApplyLookSuccess(AbstractNailVtoApplier applier, String lookGuid, NailVtoApplier.DownloadAndApplyCallback callback, com.google.common.base.Optional result) {
        Logger.info(applier.tag, "[downloadAndApplyLook] complete. lookGuid=" + lookGuid);
        callback.onSuccess((Bitmap) result.orNull());
    }

    /**
     * Called only when checkReady fails before any task is started, so there is no
     * SkipCallbackException case to filter.
     */
    public static void notifySetIntensitiesFailure(AbstractNailVtoApplier applier, Throwable throwable, NailVtoApplier.ApplyCallback callback) {
        Logger.error(applier.tag, "[setIntensities] failed", throwable);
        callback.onFailure(throwable);
    }

    /**
     * Posted to the main thread from the look apply when checkReady throws. It logs under the same
     * "[apply]" tag as notifyApplySkusFailure.
     */
    public static void notifyApplyLookFailure(AbstractNailVtoApplier applier, Throwable throwable, NailVtoApplier.DownloadAndApplyCallback callback) {
        Logger.error(applier.tag, "[apply] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void notifyGetEffectIdsFailure(AbstractNailVtoApplier applier, Throwable throwable, NailVtoApplier.EffectIdCallback callback) {
        Logger.error(applier.tag, "[getEffectIds] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void notifyGetIntensitiesFailure(AbstractNailVtoApplier applier, Throwable throwable, NailVtoApplier.IntensitiesCallback callback) {
        Logger.error(applier.tag, "[getIntensities] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void notifyGetProductIdsFailure(AbstractNailVtoApplier applier, Throwable throwable, NailVtoApplier.ProductIdCallback callback) {
        Logger.error(applier.tag, "[getProductIds] failed", throwable);
        callback.onFailure(throwable);
    }

    /**
     * Reads the stored state on applyExecutor, so it sees the result of every apply queued before
     * it.
     */
    public static List effectIdsOf(AbstractNailVtoApplier applier, boolean mappingMode) {
        return effectIdsFromParameters(mappingMode, applier.handParameters);
    }

    /**
     * Apply step of the downloading SKU path, run on applyExecutor after downloadSkus. An empty
     * list re-renders the current state. Otherwise the settings go through toVtoSettings again
     * with precise false, are written into fresh parameters, and are prepared with a temporary
     * nails wrapper. They are then merged over the current state, so fingers not named in the
     * settings keep their finishes.
     */
    public static com.google.common.base.Optional applySkusTask(AbstractNailVtoApplier applier, int expectedApplyTaskSN, List vtoSettings) {
        // Checked before any work, so a request that was superseded while its download ran stops
        // here and is reported only as a canceled task.
        applier.checkApplyTaskSn(expectedApplyTaskSN);
        CLHandARFilter.HandARParameters toBeApplied;
        if (vtoSettings.isEmpty()) {
            toBeApplied = applier.handParameters;
        } else {
            List<VtoSetting> patchedSettings = toVtoSettings(vtoSettings, false);

            CLHandARFilter.HandARParameters parameters = new CLHandARFilter.HandARParameters();

            applier.fillParameters(patchedSettings, parameters);
            // The wrapper lives only for ParameterPreparer.prepare and is released right after.
            CLHandARWrapper wrapper = new CLHandARWrapper(DetectorType.Nails, applier.resourceProvider);
            ParameterPreparer.prepare(parameters, wrapper);
            wrapper.release();

            toBeApplied = mergeParameters(parameters, applier.handParameters);
        }
        return applier.renderAndWrap(toBeApplied);
    }

    /**
     * Example: a thumb stored with transparency 30 reports intensity 70. Disabled fingers get no
     * entry, so a cleared hand yields an empty map.
     */
    public static com.google.common.collect.ImmutableMap intensitiesOf(AbstractNailVtoApplier applier) {
        CLHandARFilter.HandARParameters parameters = applier.handParameters;
        com.google.common.collect.ImmutableMap.Builder builder = com.google.common.collect.ImmutableMap.builder();
        // Intensity is the inverse of the stored transparency.
        if (parameters.nail_finish[0].is_enabled) {
            builder.put(NailPosition.THUMB, 100 - parameters.nail_finish[0].transparency);
        }
        if (parameters.nail_finish[1].is_enabled) {
            builder.put(NailPosition.FOREFINGER, 100 - parameters.nail_finish[1].transparency);
        }
        if (parameters.nail_finish[2].is_enabled) {
            builder.put(NailPosition.MIDDLE_FINGER, 100 - parameters.nail_finish[2].transparency);
        }
        if (parameters.nail_finish[3].is_enabled) {
            builder.put(NailPosition.RING_FINGER, 100 - parameters.nail_finish[3].transparency);
        }
        if (parameters.nail_finish[4].is_enabled) {
            builder.put(NailPosition.LITTLE_FINGER, 100 - parameters.nail_finish[4].transparency);
        }
        return builder.build();
    }

    public static void onApplyEffectIdsError(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Logger.warn(applier.tag, "[applyEffectIds] task canceled", throwable);
            return;
        }
        Logger.error(applier.tag, "[applyEffectIds] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void onApplyEffectIdsSuccess(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback, com.google.common.base.Optional result) {
        Logger.info(applier.tag, "[applyEffectIds] complete");
        callback.onSuccess((Bitmap) result.orNull());
    }

    /**
     * Error consumer for the CACHE_ONLY look path. A LookNotFoundException from applyLookGuidTask
     * reaches onFailure through here.
     */
    public static void onApplyLookGuidError(AbstractNailVtoApplier applier, String lookGuid, NailVtoApplier.DownloadAndApplyCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Logger.warn(applier.tag, "[applyLookGuid] task canceled. lookGuid=" + lookGuid, throwable);
            return;
        }
        Logger.error(applier.tag, "[applyLookGuid] failed. lookGuid=" + lookGuid, throwable);
        callback.onFailure(throwable);
    }

    public static void onApplyLookGuidSuccess(AbstractNailVtoApplier applier, String lookGuid, NailVtoApplier.DownloadAndApplyCallback callback, com.google.common.base.Optional result) {
        Logger.info(applier.tag, "[applyLookGuid] complete. lookGuid=" + lookGuid);
        callback.onSuccess((Bitmap) result.orNull());
    }

    public static void notifyApplyEffectIdsFailure(AbstractNailVtoApplier applier, Throwable throwable, NailVtoApplier.ApplyCallback callback) {
        Logger.error(applier.tag, "[applyEffectIds] failed", throwable);
        callback.onFailure(throwable);
    }

    /**
     * Fixed mapping from thumb at 0 to little finger at 4. intensitiesOf, effectIdsFromParameters
     * and setIntensitiesTask hard-code the same order. A null position makes the switch itself
     * throw NullPointerException.
     */
    public static int fingerIndex(NailPosition nailPosition) {
        switch (nailPosition) {
            case THUMB:
                return 0;
            case FOREFINGER:
                return 1;
            case MIDDLE_FINGER:
                return 2;
            case RING_FINGER:
                return 3;
            case LITTLE_FINGER:
                return 4;
            default:
                throw new AssertionError();
        }
    }

    /**
     * Maps a finish type name to the ordinal of CLHandARFilter.NailFinishType. Matching is exact
     * and case-sensitive: "Matte" gives NailFinishMatte's ordinal, while "matte", an unknown name,
     * null or an empty string all fall back to NailFinishCream. The ordinal is what gets stored in
     * finish_type, so reordering that enum changes the stored values.
     */
    public static int finishTypeIndex(String finishType) {
        CLHandARFilter.NailFinishType type;
        if (TextUtils.isEmpty(finishType)) {
            type = CLHandARFilter.NailFinishType.NailFinishCream;
        } else {
            switch (finishType) {
                case "Matte":
                    type = CLHandARFilter.NailFinishType.NailFinishMatte;
                    break;
                case "Sheer":
                    type = CLHandARFilter.NailFinishType.NailFinishSheer;
                    break;
                case "Jelly":
                    type = CLHandARFilter.NailFinishType.NailFinishJelly;
                    break;
                case "Metallic":
                    type = CLHandARFilter.NailFinishType.NailFinishMetallic;
                    break;
                default:
                    type = CLHandARFilter.NailFinishType.NailFinishCream;
                    break;
            }
        }

        return type.ordinal();
    }

    public static void onClearAllEffectsError(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Logger.warn(applier.tag, "[clearAllEffects] task canceled", throwable);
            return;
        }
        Logger.error(applier.tag, "[clearAllEffects] failed", throwable);
        callback.onFailure(throwable);
    }

    /**
     * Looks the SKU item up in the local database and returns one of its wearing style patterns.
     * It returns the pattern whose guid equals wearingStyleGuid, or the first pattern when
     * wearingStyleGuid is null or empty. The get call on the query result expects the SKU item to
     * be stored. With no guid and an empty pattern list, the list lookup throws
     * IndexOutOfBoundsException. productGuid is used only in the error message.
     */
    public static Sku.SkuItem.ItemInfo.ItemPattern findWearingStyle(String productGuid, String skuGuid, String wearingStyleGuid) {
        SkuItem skuInfo = SkuItemDao.querySkuItem(YMKDatabase.getDatabase(), skuGuid).get();
        Sku.SkuItem.ItemInfo item = skuInfo.getItemInfo();
        List<Sku.SkuItem.ItemInfo.ItemPattern> ps = item.wearingStyle.getPatterns();
        Sku.SkuItem.ItemInfo.ItemPattern itemPattern = null;
        if (!TextUtils.isEmpty(wearingStyleGuid)) {
            for (Sku.SkuItem.ItemInfo.ItemPattern p : ps) {
                if (wearingStyleGuid.equals(p.guid)) {
                    itemPattern = p;
                    break;
                }
            }
        } else {
            itemPattern = ps.get(0);
        }
        // A guid that matches none of the patterns leaves itemPattern null and fails with
        // IllegalArgumentException.
        if (itemPattern == null) {
            throw new IllegalArgumentException("Invalid wearingStyleGuid. effect=Nail, productGuid=" + productGuid
                    + ", skuGuid=" + skuGuid + ", wearingStyleGuid=" + wearingStyleGuid);
        }
        return itemPattern;
    }

    public static void onClearAllEffectsSuccess(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback, com.google.common.base.Optional result) {
        Logger.info(applier.tag, "[clearAllEffects] complete");
        callback.onSuccess((Bitmap) result.orNull());
    }

    /**
     * Returns a duplicate of dst with src laid over it. dst itself is not changed, which keeps the
     * stored handParameters intact until renderAndWrap replaces them. Skin smoothing, lookGuid and
     * is_pbr always come from src, and finishes are taken per finger only where src enables them.
     * Example: dst has a red thumb and a blue ring finger, and src enables only a green ring
     * finger; the result has a red thumb and a green ring finger.
     */
    public static CLHandARFilter.HandARParameters mergeParameters(CLHandARFilter.HandARParameters src,
                                                                  CLHandARFilter.HandARParameters dst) {
        dst = dst.duplicate();

        dst.skin_smooth_intensity = src.skin_smooth_intensity;
        dst.skin_smooth_color_intensity = src.skin_smooth_color_intensity;
        dst.lookGuid = src.lookGuid;

        for (int i = 0; i < 5; i++) {
            if (src.nail_finish[i].is_enabled) {
                dst.nail_finish[i] = src.nail_finish[i];
            }
        }

        for (int i = 0; i < 5; i++) {
            if (src.nail_pbr_finish[i].is_enabled) {
                dst.nail_pbr_finish[i] = src.nail_pbr_finish[i];
            }
        }

        // Unlike the finishes, nail art images and their changed flags are copied for all five
        // fingers from src, whether or not src enables that finger.
        for (int i = 0; i < 5; i++) {
            dst.nail_art_images[i] = src.nail_art_images[i];
            dst.is_nail_art_image_changed[i] = src.is_nail_art_image_changed[i];
        }

        dst.is_pbr = src.is_pbr;


        return dst;
    }

    public static void notifyClearAllEffectsFailure(AbstractNailVtoApplier applier, Throwable throwable, NailVtoApplier.ApplyCallback callback) {
        Logger.error(applier.tag, "[clearAllEffects] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void onClearEffectsError(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Logger.warn(applier.tag, "[clearEffects] task canceled", throwable);
            return;
        }
        Logger.error(applier.tag, "[clearEffects] failed", throwable);
        callback.onFailure(throwable);
    }

    /**
     * Rebuilds a public EffectId from one finger's stored finish, using the GUIDs and payload that
     * applyNailFinish kept on it. Intensity is 100 minus transparency, so transparency 25 becomes
     * intensity 75. The stored RGB triple is packed back into one color with Color.rgb, and the
     * payload is cast to NailPayload.
     */
    public static EffectId toEffectId(NailPosition nailPosition, CLHandARFilter.NailFinish finish) {

        return EffectId.builder(PerfectEffect.NAIL)
                       .setNailPosition(nailPosition)
                       .setCustomization((NailPayload) finish.payload)
                       .setProductGuid(finish.skuGuid)
                       .setSkuGuid(finish.skuItemGuid)
                       .setSubItemGuid(finish.paletteGuid)
                       .setWearingStyleGuid(finish.wearingStyleGuid)
                       .setIntensities(Collections.singletonList(100 - finish.transparency))
                       .setColors(Collections.singletonList(new app.makeup2.MakeupData.ColorItem(Color.rgb(finish.color[0], finish.color[1], finish.color[2]))))
                       .build();
    }

    public static void onClearEffectsSuccess(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback, com.google.common.base.Optional result) {
        Logger.info(applier.tag, "[clearEffects] complete");
        callback.onSuccess((Bitmap) result.orNull());
    }

    /**
     * Substitutes ApplyCallback.NOP for a null callback so later code can call it without null
     * checks.
     */
    public static NailVtoApplier.ApplyCallback nonNullCallback(NailVtoApplier.ApplyCallback callback) {
        if (callback != null) {
            return callback;
        }
        return NailVtoApplier.ApplyCallback.NOP;
    }

    public static void notifyClearEffectsFailure(AbstractNailVtoApplier applier, Throwable throwable, NailVtoApplier.ApplyCallback callback) {
        Logger.error(applier.tag, "[clearEffects] failed", throwable);
        callback.onFailure(throwable);
    }

    /**
     * Copies the setting and replaces its GUIDs from the mapping lookup: productGuid takes the
     * result's getSkuGuid, and skuGuid takes its getSkuItemGuid.
     */
    public static VtoSetting withProductAndSku(VtoSetting setting, mapping.ProductMappingDatabase.VtoSettingResult productAndSku) {
        return VtoSetting.builder(setting)
                .setProductGuid(productAndSku.getSkuGuid())
                .setSkuGuid(productAndSku.getSkuItemGuid())
                .build();
    }

    public static void onDownloadAndApplySkusError(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Logger.warn(applier.tag, "[applySkus] task canceled", throwable);
            return;
        }
        Logger.error(applier.tag, "[applySkus] failed", throwable);
        callback.onFailure(throwable);
    }

    /**
     * One mapping lookup per setting. toVtoSettings chains these in order when mapping mode is on.
     */
    public static io.reactivex.SingleSource buildSkuObservable(VtoSetting setting) {
        return ProductMappingUtility.lookupShadeOrProduct(setting.productGuid, setting.skuGuid)
                .map(productAndSku -> withProductAndSku(setting, productAndSku));
    }

    public static void onDownloadAndApplySkusSuccess(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback, com.google.common.base.Optional result) {
        Logger.info(applier.tag, "[applySkus] complete");
        callback.onSuccess((Bitmap) result.orNull());
    }

    /**
     * Download step of the look apply, run on downloadExecutor. It blocks this thread until
     * ApplyEffectUtility.downloadAndApplyLook finishes, forwards progress to
     * callback.downloadProgress, and passes cancelableHolder so that canceling the request's
     * InternalCache reaches the download. The result must be a nail look; otherwise checkArgument
     * throws IllegalArgumentException, which ends the chain before any apply work.
     */
    public static app.makeup2.MakeupData.LookCollection downloadLook(AbstractNailVtoApplier applier, int expectedDownloadTaskSN, String lookGuid,
            DownloadCacheStrategy cacheStrategy, NailVtoApplier.DownloadAndApplyCallback callback, InternalCache cancelableHolder) {
        // If another downloading apply started after this one was queued, the download is skipped
        // entirely.
        applier.checkDownloadTaskSn(expectedDownloadTaskSN);
        Configuration.ImageSource imageSource = applier.imageSource;
        app.makeup2.MakeupData.LookCollection look = FutureUtils.getUnchecked(ApplyEffectUtility.downloadAndApplyLook(lookGuid, cacheStrategy, imageSource,
                callback::downloadProgress, cancelableHolder).toFuture());
        com.google.common.base.Preconditions.checkArgument(LookDefinition.LookKind.NAIL.code.equals(look.getSku()), "This is not a nail look.");
        return look;
    }

    public static void notifyApplySkusFailure(AbstractNailVtoApplier applier, Throwable throwable, NailVtoApplier.ApplyCallback callback) {
        Logger.error(applier.tag, "[apply] failed", throwable);
        callback.onFailure(throwable);
    }

    /**
     * Download step of the SKU apply, run on downloadExecutor. Settings are first resolved by
     * toVtoSettings with precise true. Each product is then fetched in turn by its productGuid at
     * NORMAL priority, blocking until each fetch finishes. The resolved settings are returned for
     * applySkusTask.
     */
    public static List downloadSkus(AbstractNailVtoApplier applier, int expectedDownloadTaskSN, List copiedVtoSettings,
            DownloadCacheStrategy cacheStrategy, InternalCache cancelableHolder) {
        applier.checkDownloadTaskSn(expectedDownloadTaskSN);
        List<VtoSetting> patchedSettings = toVtoSettings(copiedVtoSettings, true);
        for (VtoSetting setting : patchedSettings) {
            // Checked again before each product, so a newer request stops the loop between
            // downloads instead of after all of them.
            applier.checkDownloadTaskSn(expectedDownloadTaskSN);
            FutureUtils.getUnchecked(ApplyEffectUtility.useSkuByCacheStrategy(setting.productGuid, cacheStrategy, applier.imageSource,
                    cancelableHolder, NetworkTaskManager.Priority.NORMAL, null).toFuture());
        }
        return patchedSettings;
    }

    public static void onApplyCachedSkusError(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Logger.warn(applier.tag, "[applySkus] task canceled", throwable);
            return;
        }
        Logger.error(applier.tag, "[applySkus] failed", throwable);
        callback.onFailure(throwable);
    }

    /**
     * Resolves the product and SKU GUIDs of each setting and blocks the calling thread until done.
     * In mapping mode, each setting is looked up through ProductMappingUtility on the io
     * scheduler, one after another with concatMapSingle, so the output order matches the input.
     * Otherwise ApplyEffectUtility.handleNoSkuGuidSettings does the work with the given precise
     * flag.
     */
    public static List<VtoSetting> toVtoSettings(List<VtoSetting> copiedVtoSettings, boolean precise) {
        return (List) (PerfectLib.configuration.mappingMode
                ? io.reactivex.Observable.fromIterable(copiedVtoSettings).subscribeOn(io.reactivex.schedulers.Schedulers.io()).concatMapSingle(AbstractNailVtoApplier::buildSkuObservable).toList()
                : ApplyEffectUtility.handleNoSkuGuidSettings(copiedVtoSettings, precise, null)).blockingGet();
    }

    public static void onApplyCachedSkusSuccess(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback, com.google.common.base.Optional result) {
        Logger.info(applier.tag, "[applySkus] complete");
        callback.onSuccess((Bitmap) result.orNull());
    }

    /**
     * Lists one EffectId per enabled finger, thumb first and little finger last. Disabled fingers
     * are left out, so a cleared hand gives an empty list. In mapping mode the list is then passed
     * through ProductMappingUtility.fillEffectIds.
     */
    public static List<EffectId> effectIdsFromParameters(boolean mappingMode, CLHandARFilter.HandARParameters parameters) {
        com.google.common.collect.ImmutableList.Builder builder = com.google.common.collect.ImmutableList.builder();

        if (parameters.nail_finish[0].is_enabled) {
            builder.add(toEffectId(NailPosition.THUMB, parameters.nail_finish[0]));
        }
        if (parameters.nail_finish[1].is_enabled) {
            builder.add(toEffectId(NailPosition.FOREFINGER, parameters.nail_finish[1]));
        }
        if (parameters.nail_finish[2].is_enabled) {
            builder.add(toEffectId(NailPosition.MIDDLE_FINGER, parameters.nail_finish[2]));
        }
        if (parameters.nail_finish[3].is_enabled) {
            builder.add(toEffectId(NailPosition.RING_FINGER, parameters.nail_finish[3]));
        }
        if (parameters.nail_finish[4].is_enabled) {
            builder.add(toEffectId(NailPosition.LITTLE_FINGER, parameters.nail_finish[4]));
        }
        com.google.common.collect.ImmutableList effectIds = builder.build();

        if (mappingMode) {
            return ProductMappingUtility.fillEffectIds(effectIds);
        } else {
            return effectIds;
        }
    }

    /**
     * Overlays a look effect's own settings on a payload built from its palette or pattern.
     * Transparency, light, diffuse, contrast, finish type, reflection and roughness each replace
     * the payload value only when the effect's string is non-empty; the numeric ones go through
     * TemplateConsts.parseInt. Fields with an empty string keep the value from the palette or
     * pattern.
     */
    public static NailPayload patchPayload(MakeupData.Effect item, NailPayload payload) {
        NailPayload.Builder builder = new NailPayload.Builder(payload);
        if (!TextUtils.isEmpty(item.getSettings().getTransparency())) {
            builder.setTransparency(TemplateConsts.parseInt(item.getSettings().getTransparency()));
        }
        if (!TextUtils.isEmpty(item.getSettings().getLight())) {
            builder.setLightIntensity(TemplateConsts.parseInt(item.getSettings().getLight()));
        }
        if (!TextUtils.isEmpty(item.getSettings().getDiffuse())) {
            builder.setDiffuse(TemplateConsts.parseInt(item.getSettings().getDiffuse()));
        }
        if (!TextUtils.isEmpty(item.getSettings().getContrast())) {
            builder.setContrast(TemplateConsts.parseInt(item.getSettings().getContrast()));
        }
        if (!TextUtils.isEmpty(item.getSettings().getFinishType())) {
            builder.setFinishType(item.getSettings().getFinishType());
        }
        if (!TextUtils.isEmpty(item.getSettings().getReflection())) {
            builder.setReflection(TemplateConsts.parseInt(item.getSettings().getReflection()));
        }
        if (!TextUtils.isEmpty(item.getSettings().getRoughness())) {
            builder.setRoughness(TemplateConsts.parseInt(item.getSettings().getRoughness()));
        }
        return builder.build();
    }

    /**
     * Renders a fresh HandARParameters, which renderAndWrap then stores. Every finger and the
     * lookGuid are therefore reset rather than merged.
     */
    public static com.google.common.base.Optional clearAllTask(AbstractNailVtoApplier applier, int expectedApplyTaskSN) {
        applier.checkApplyTaskSn(expectedApplyTaskSN);
        return applier.renderAndWrap(new CLHandARFilter.HandARParameters());
    }

    /**
     * CACHE_ONLY look path: reads the look from the local database instead of downloading it. A
     * missing record throws LookNotFoundException, and a non-nail look throws
     * IllegalArgumentException. The look's parameters replace the current state entirely, so
     * fingers the look does not set end up without a finish.
     */
    public static com.google.common.base.Optional applyLookGuidTask(AbstractNailVtoApplier applier, int expectedApplyTaskSN, String lookGuid) {
        applier.checkApplyTaskSn(expectedApplyTaskSN);
        com.google.common.base.Optional<app.makeup2.MakeupData.LookCollection> optionalLook = ApplyEffectUtility.getLookRecordOptional(lookGuid);
        if (!optionalLook.isPresent()) {
            throw new LookNotFoundException("Look guid=" + lookGuid + " is not in database.");
        }
        app.makeup2.MakeupData.LookCollection look = optionalLook.get();
        com.google.common.base.Preconditions.checkArgument(LookDefinition.LookKind.NAIL.code.equals(look.getSku()), "This is not a nail look.");
        CLHandARFilter.HandARParameters parameters = applier.parametersFromLook(look);
        // Set after parametersFromLook so the rendered state records which look is applied.
        parameters.lookGuid = lookGuid;
        CLHandARWrapper wrapper = new CLHandARWrapper(DetectorType.Nails, applier.resourceProvider);
        ParameterPreparer.prepare(parameters, wrapper);
        wrapper.release();
        return applier.renderAndWrap(parameters);
    }

    /**
     * Apply step after downloadLook, run on applyExecutor. It replaces the state the same way
     * applyLookGuidTask does, but with the look already in hand. It checks applyTaskSn because a
     * newer request may have arrived during the download.
     */
    public static com.google.common.base.Optional applyDownloadedLook(AbstractNailVtoApplier applier, int expectedApplyTaskSN, String lookGuid, app.makeup2.MakeupData.LookCollection look) {
        applier.checkApplyTaskSn(expectedApplyTaskSN);
        CLHandARFilter.HandARParameters parameters = applier.parametersFromLook(look);
        parameters.lookGuid = lookGuid;
        CLHandARWrapper wrapper = new CLHandARWrapper(DetectorType.Nails, applier.resourceProvider);
        ParameterPreparer.prepare(parameters, wrapper);
        wrapper.release();
        return applier.renderAndWrap(parameters);
    }

    /**
     * CACHE_ONLY SKU path. Unlike applySkusTask, the settings are used as given, without
     * toVtoSettings, so each skuGuid must already name a loadable palette; fillParameters throws
     * otherwise. An empty list re-renders the current state.
     */
    public static com.google.common.base.Optional applyCachedSkus(AbstractNailVtoApplier applier, int expectedApplyTaskSN, List vtoSettings) {
        applier.checkApplyTaskSn(expectedApplyTaskSN);
        CLHandARFilter.HandARParameters toBeApplied;
        if (vtoSettings.isEmpty()) {
            toBeApplied = applier.handParameters;
        } else {
            CLHandARFilter.HandARParameters parameters = new CLHandARFilter.HandARParameters();
            applier.fillParameters(vtoSettings, parameters);
            CLHandARWrapper wrapper = new CLHandARWrapper(DetectorType.Nails, applier.resourceProvider);
            ParameterPreparer.prepare(parameters, wrapper);
            wrapper.release();
            toBeApplied = mergeParameters(parameters, applier.handParameters);
        }
        return applier.renderAndWrap(toBeApplied);
    }

    /**
     * Turns public EffectIds back into finishes. With an empty list, canRedrawing chooses between
     * clearing with fresh parameters and re-rendering the current state. Otherwise each id with a
     * nail position becomes a payload from its customization, and ids without a position are
     * skipped. When canRedrawing is true only these finishes are rendered; when false they are
     * merged over the current state.
     */
    public static com.google.common.base.Optional applyEffectIdsTask(AbstractNailVtoApplier applier, int expectedApplyTaskSN, List effectIds, boolean canRedrawing) {
        applier.checkApplyTaskSn(expectedApplyTaskSN);
        CLHandARFilter.HandARParameters parameters;
        if (effectIds.isEmpty()) {
            if (canRedrawing) {
                parameters = new CLHandARFilter.HandARParameters();
            } else {
                parameters = applier.handParameters;
            }
        } else {
            parameters = new CLHandARFilter.HandARParameters();
            for (EffectId effectId : (List<EffectId>) effectIds) {
                if (effectId.nailPosition != null) {
                    // Transparency is 100 minus the first intensity, so intensity 80 gives
                    // transparency 20. An id with a position needs a customization, or
                    // requireNonNull throws NullPointerException, and it needs at least one
                    // intensity entry.
                    NailPayload payload = new NailPayload.Builder(Objects.requireNonNull(effectId.customization))
                            .setTransparency(100 - effectId.intensities.get(0).intValue())
                            .build();

                    applyNailFinish(parameters, payload, effectId.productGuid,
                            effectId.skuGuid, effectId.subItemGuid, effectId.wearingStyleGuid);
                }
            }

            CLHandARWrapper wrapper = new CLHandARWrapper(DetectorType.Nails, applier.resourceProvider);
            ParameterPreparer.prepare(parameters, wrapper);
            wrapper.release();
        }
        return applier.renderAndWrap(!canRedrawing ? mergeParameters(parameters, applier.handParameters) : parameters);
    }

    /**
     * Changes only the transparency of the fingers present in the map, working on a duplicate of
     * the current state, and renders it. Both the plain and the PBR finish get 100 minus the
     * intensity: intensity 100 gives transparency 0, and intensity 35 gives 65. Fingers not in the
     * map keep their values. A disabled finger still takes the new value but stays disabled.
     */
    public static com.google.common.base.Optional setIntensitiesTask(AbstractNailVtoApplier applier, int expectedApplyTaskSN, Map intensities) {
        applier.checkApplyTaskSn(expectedApplyTaskSN);
        CLHandARFilter.HandARParameters parameters = applier.handParameters.duplicate();
        NailPosition thumb = NailPosition.THUMB;
        if (intensities.containsKey(thumb)) {
            parameters.nail_finish[0].transparency = 100 - ((Integer) intensities.get(thumb)).intValue();
            parameters.nail_pbr_finish[0].transparency = 100 - ((Integer) intensities.get(thumb)).intValue();
        }
        NailPosition forefinger = NailPosition.FOREFINGER;
        if (intensities.containsKey(forefinger)) {
            parameters.nail_finish[1].transparency = 100 - ((Integer) intensities.get(forefinger)).intValue();
            parameters.nail_pbr_finish[1].transparency = 100 - ((Integer) intensities.get(forefinger)).intValue();
        }
        NailPosition middleFinger = NailPosition.MIDDLE_FINGER;
        if (intensities.containsKey(middleFinger)) {
            parameters.nail_finish[2].transparency = 100 - ((Integer) intensities.get(middleFinger)).intValue();
            parameters.nail_pbr_finish[2].transparency = 100 - ((Integer) intensities.get(middleFinger)).intValue();
        }
        NailPosition ringFinger = NailPosition.RING_FINGER;
        if (intensities.containsKey(ringFinger)) {
            parameters.nail_finish[3].transparency = 100 - ((Integer) intensities.get(ringFinger)).intValue();
            parameters.nail_pbr_finish[3].transparency = 100 - ((Integer) intensities.get(ringFinger)).intValue();
        }
        NailPosition littleFinger = NailPosition.LITTLE_FINGER;
        if (intensities.containsKey(littleFinger)) {
            parameters.nail_finish[4].transparency = 100 - ((Integer) intensities.get(littleFinger)).intValue();
            parameters.nail_pbr_finish[4].transparency = 100 - ((Integer) intensities.get(littleFinger)).intValue();
        }
        return applier.renderAndWrap(parameters);
    }

    /**
     * Disables the plain finish, the PBR finish and the nail art flag for each given finger,
     * working on a duplicate of the current state. Other fingers are untouched, and an empty set
     * re-renders the state unchanged. The GUIDs and payload stay on the disabled finishes, but
     * effectIdsFromParameters and intensitiesOf skip disabled fingers.
     */
    public static com.google.common.base.Optional clearEffectsTask(AbstractNailVtoApplier applier, int expectedApplyTaskSN, Set nailPositions) {
        applier.checkApplyTaskSn(expectedApplyTaskSN);
        CLHandARFilter.HandARParameters parameters = applier.handParameters.duplicate();
        for (NailPosition nailPosition : (Set<NailPosition>) nailPositions) {
            int index = fingerIndex(nailPosition);
            CLHandARFilter.NailFinish finish = parameters.nail_finish[index];
            CLHandARFilter.NailPbrFinish pbrFinish = parameters.nail_pbr_finish[index];
            finish.is_enabled = false;
            pbrFinish.is_enabled = false;
            pbrFinish.is_nail_art = false;
        }
        return applier.renderAndWrap(parameters);
    }

    /**
     * Derives ProductIds from the current effect ids. Entries whose productGuid is the literal
     * "N/A" are dropped silently. Entries whose skuGuid is not in SkuHandler.getMaskedSkuGuids for
     * their product are dropped with a log line.
     */
    public static com.google.common.collect.ImmutableList productIdsOf(AbstractNailVtoApplier applier, boolean mappingMode) {
        List<EffectId> effectIds = effectIdsFromParameters(mappingMode, applier.handParameters);
        com.google.common.collect.ImmutableList.Builder builder = com.google.common.collect.ImmutableList.builder();
        for (EffectId effectId : effectIds) {
            if (!"N/A".equals(effectId.productGuid)) {
                if (!SkuHandler.getMaskedSkuGuids(effectId.productGuid).contains(effectId.skuGuid)) {
                    Logger.info(applier.tag,
                            "[getProductIds] Filter out SKU by product mask. productGuid=" + effectId.productGuid + ", skuGuid=" + effectId.skuGuid);
                    continue;
                }
                builder.add(new ProductId(effectId));
            }
        }
        return builder.build();
    }

    /**
     * Writes each NailParameter setting into parameters through applyNailFinish; settings with any
     * other parameter type are ignored. The palette loaded by skuGuid decides the route. With
     * colors, the finish comes from the first color and from the finish settings stored in the
     * palette. Without colors, it comes from the pattern that the SKU's wearing style assigns to
     * this finger, drawn as nail art. Settings for the same finger overwrite each other, so the
     * last one wins.
     */
    public final void fillParameters(List<VtoSetting> vtoSettings, CLHandARFilter.HandARParameters parameters) {
        for (VtoSetting vtoSetting : vtoSettings) {
            VtoSetting.Parameter p = vtoSetting.parameter;
            if (p instanceof NailParameter) {
                NailParameter nailParameter = (NailParameter) p;
                NailPosition nailPosition = nailParameter.nailPosition;
                String productGuid = vtoSetting.productGuid;
                String skuGuid = vtoSetting.skuGuid;
                String wearingStyleGuid = vtoSetting.wearingStyleGuid;

                // Both routes need a SKU GUID, so an empty one fails the whole task.
                if (TextUtils.isEmpty(skuGuid)) {
                    throw new IllegalArgumentException("No SKU GUID");
                }

                MakeupData.Palette palette = ItemUtils.loadPalette(skuGuid);
                if (palette == MakeupData.Palette.EMPTY) {
                    throw new IllegalArgumentException("No palette can be found for " + skuGuid);
                }

                List<app.makeup2.MakeupData.ColorItem> colorItems = PanelDataCenter.getPatternList(palette);
                // A palette without colors sends this setting down the wearing-style pattern
                // route.
                if (NullSafeCollections.isEmptyCollection(colorItems)) {
                    Logger.info(tag, "No color in palette " + skuGuid);
                    Sku.SkuItem.ItemInfo.ItemPattern itemPattern = findWearingStyle(productGuid, skuGuid, wearingStyleGuid);
                    {
                        // Only pattern pieces whose position equals this setting's finger are
                        // applied. If no piece matches, this setting leaves the finger unchanged.
                        for (Sku.SkuItem.ItemInfo.ItemPattern.PatternPiercing patternPiercing : itemPattern.pattern) {
                            NailPosition p_nailPosition = NailPosition.of(patternPiercing.nailPosition);
                            if (nailPosition == p_nailPosition) {
                                app.makeup2.MakeupData.Pattern2 pattern2 = ItemUtils.loadPattern(patternPiercing.patternGUID);
                                if (pattern2 == null || pattern2 == app.makeup2.MakeupData.Pattern2.DEFAULT_PATTERN) {
                                    throw new IllegalArgumentException("No pattern can be found for " + patternPiercing.patternGUID);
                                }
                                List<app.makeup2.MakeupData.Mask> masks = ItemUtils.loadMasks(patternPiercing.patternGUID);
                                if (NullSafeCollections.isEmptyCollection(masks)) {
                                    throw new IllegalStateException("No pattern masks in " + patternPiercing.patternGUID);
                                }
                                // Only the first mask's source becomes the nail art image. No
                                // color is set on this payload, and the pattern's getInt values
                                // are used as they stand.
                                NailPayload payload = new NailPayload.Builder()
                                        .setNailPosition(nailPosition)
                                        .setTransparency(pattern2.getIntR())
                                        .setLightIntensity(pattern2.getIntS())
                                        .setRoughness(pattern2.getIntV())
                                        .setReflection(pattern2.getIntT())
                                        .setContrast(pattern2.getIntU())
                                        .setFinishType(pattern2.getDescription())
                                        .setNailArtImage(masks.get(0).getSrc())
                                        .build();

                                // skuGuid is passed both as the SKU GUID and as the sub-item GUID,
                                // so the finish's paletteGuid equals the SKU GUID.
                                applyNailFinish(
                                        parameters, payload,
                                        productGuid, skuGuid, skuGuid, wearingStyleGuid
                                );
                            }
                        }
                    }
                } else {
                    // The palette's thumbnail field holds the finish settings as JSON. A null
                    // parse result fails the task.
                    app.palette2.PaletteParser.FinishSettings finishSettings = Codec.GSON.fromJson(palette.getThumbnail(), app.palette2.PaletteParser.FinishSettings.class);
                    if (finishSettings == null) {
                        throw new IllegalStateException("No extra info in palette " + skuGuid);
                    }
                    // Empty numeric fields give 0; any other string goes through parseIntOrDefault
                    // with 0 as the default.
                    NailPayload payload = new NailPayload.Builder()
                            .setNailPosition(nailPosition)
                            .setColor(colorItems.get(0))
                            .setTransparency(TextUtils.isEmpty(finishSettings.transparency) ? 0 : TemplateConsts.parseIntOrDefault(finishSettings.transparency, 0))
                            .setLightIntensity(TextUtils.isEmpty(finishSettings.light) ? 0 : TemplateConsts.parseIntOrDefault(finishSettings.light, 0))
                            .setRoughness(TextUtils.isEmpty(finishSettings.roughness) ? 0 : TemplateConsts.parseIntOrDefault(finishSettings.roughness, 0))
                            .setReflection(TextUtils.isEmpty(finishSettings.reflection) ? 0 : TemplateConsts.parseIntOrDefault(finishSettings.reflection, 0))
                            .setContrast(TextUtils.isEmpty(finishSettings.contrast) ? 0 : TemplateConsts.parseIntOrDefault(finishSettings.contrast, 0))
                            .setFinishType(finishSettings.finishType)
                            .setDiffuse(TextUtils.isEmpty(finishSettings.diffuse) ? 0 : TemplateConsts.parseIntOrDefault(finishSettings.diffuse, 0))
                            .build();

                    // The color route passes an empty wearingStyleGuid.
                    applyNailFinish(parameters, payload, productGuid, skuGuid, skuGuid, "");
                }
            }
        }
    }

    /**
     * Blocks the apply thread until the subclass's render returns, then clears every nail-art
     * changed flag and stores these parameters as the current state. The flags are cleared only
     * after rendering, so that render still sees which images changed while the stored state no
     * longer marks them. Storing happens after the render call, so an exception from it leaves the
     * previous state in place. Optional.of rejects null, so a null bitmap fails the task.
     */
    public final com.google.common.base.Optional<Bitmap> renderAndWrap(CLHandARFilter.HandARParameters handParameters) {
        Bitmap bitmap = FutureUtils.getUnchecked(renderParameters(handParameters));
        Arrays.fill(handParameters.is_nail_art_image_changed, false);
        this.handParameters = handParameters;
        return com.google.common.base.Optional.of(bitmap);
    }

    /**
     * Called by every public entry point on the main thread, right after the main-thread
     * assertion.
     */
    public abstract void ensureInitialized();

    // Drops results of apply tasks that were superseded by a newer request.
    public final void checkApplyTaskSn(int expectedApplyTaskSN) {
        int currentApplyTaskSN = applyTaskSn.get();
        // Example: two applies capture 5 and 6. When task 5 runs, the counter reads 6, so the task
        // throws SkipCallbackException and its error handler only logs a warning.
        if (currentApplyTaskSN != expectedApplyTaskSN) {
            throw new SkipCallbackException("currentApplyTaskSN(" + currentApplyTaskSN
                    + ") != expectedApplyTaskSN(" + expectedApplyTaskSN + ")");
        }
    }

    /**
     * Applies a look by GUID. Unless the cache strategy is CACHE_ONLY, it downloads on
     * downloadExecutor, applies on applyExecutor, reports on the main thread, and returns the
     * InternalCache that cancels the download. With CACHE_ONLY it applies the look from the
     * database and returns InternalCache.NOP.
     */
    @Override
    public Cancelable apply(LookSetting lookSetting, NailVtoApplier.DownloadAndApplyCallback callback) {
        ThreadChecks.assertMainThread();
        ensureInitialized();

        Objects.requireNonNull(lookSetting, "lookSetting can't be null");
        // A null callback becomes the NOP callback before it is wrapped.
        NailVtoApplier.DownloadAndApplyCallback nonNullCallback = callback == null
                ? NailVtoApplier.DownloadAndApplyCallback.NOP : callback;
        NailVtoApplier.DownloadAndApplyCallback listener = CallbackProxy.wrap(NailVtoApplier.DownloadAndApplyCallback.class,
                nonNullCallback);

        // A checkReady failure is not thrown to the caller. It is posted to the main thread and
        // reported through onFailure, and NOP is returned.
        try {
            checkReady();
        } catch (Throwable throwable) {
            AppContext.runOnMainThread(() -> notifyApplyLookFailure(this, throwable, listener));
            return InternalCache.NOP;
        }

        DownloadCacheStrategy cacheStrategy = PerfectLib.downloadCacheStrategy;
        Logger.info(tag, "[apply] lookSetting=" + lookSetting + ", cacheStrategy=" + cacheStrategy);
        String lookGuid = lookSetting.getLookGuid();

        if (cacheStrategy != DownloadCacheStrategy.CACHE_ONLY) {
            // Both counters advance, superseding any earlier download and any earlier queued
            // apply.
            int downloadTaskSN = downloadTaskSn.incrementAndGet();
            int applyTaskSN = applyTaskSn.incrementAndGet();

            // Cancels the previous downloading request before installing the new holder.
            cancelable.cancel();
            InternalCache internalCache = new InternalCache("downloadAndApplyLook");
            cancelable = internalCache;
            LookHandler instance = LookHandler.getInstance();
            // With a LookHandler, the holder is canceled when that handler's disposables are
            // disposed. Without one, it is canceled at once, before the download is even
            // subscribed.
            if (instance != null) {
                Logger.info(tag, "[cancelOnReleased] add cancelable \"" + internalCache + "\" to taskDisposables");
                instance.disposables.add(io.reactivex.disposables.Disposables.fromAction(() -> internalCache.cancel()));
            } else {
                Logger.info(tag, "[cancelOnReleased] cancelable \"" + internalCache + "\" cancel directly");
                internalCache.cancel();
            }

            // Download and apply steps check different counters. A later request that only
            // advances applyTaskSn, such as a CACHE_ONLY apply or clearEffects, still stops this
            // chain at its apply step.
            io.reactivex.disposables.Disposable disposable = io.reactivex.Single.fromCallable(() -> downloadLook(this, downloadTaskSN, lookGuid, cacheStrategy, listener, internalCache))
                    .subscribeOn(downloadExecutor)
                    .observeOn(applyExecutor)
                    .map(look -> applyDownloadedLook(this, applyTaskSN, lookGuid, look))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> onDownloadAndApplyLookSuccess(this, lookGuid, listener, result),
                        throwable -> onDownloadAndApplyLookError(this, lookGuid, listener, throwable));
            disposables.add(disposable);

            return internalCache;
        } else {
            // Only applyTaskSn advances and the previous cancelable is left alone. An earlier
            // download in flight therefore keeps running, but its apply step is skipped.
            int applyTaskSN = applyTaskSn.incrementAndGet();

            io.reactivex.disposables.Disposable disposable = io.reactivex.Single.fromCallable(() -> applyLookGuidTask(this, applyTaskSN, lookGuid))
                    .subscribeOn(applyExecutor)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> onApplyLookGuidSuccess(this, lookGuid, listener, result),
                        throwable -> onApplyLookGuidError(this, lookGuid, listener, throwable));
            disposables.add(disposable);
            return InternalCache.NOP;
        }
    }

    /**
     * Applies VtoSettings with the same threading and cancel handling as the look apply.
     * downloadSkus and applySkusTask form the downloading path, and applyCachedSkus handles
     * CACHE_ONLY.
     */
    @Override
    public Cancelable apply(List<VtoSetting> vtoSettings, NailVtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        ensureInitialized();

        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        NailVtoApplier.ApplyCallback listener = CallbackProxy.wrap(NailVtoApplier.ApplyCallback.class, nonNullCallback(callback));

        // Copied so changes to the caller's list after this call cannot reach the background task.
        // ImmutableList.copyOf also throws NullPointerException on null elements.
        final com.google.common.collect.ImmutableList copiedVtoSettings = com.google.common.collect.ImmutableList.copyOf(vtoSettings);

        try {
            checkReady();
        } catch (Throwable throwable) {
            AppContext.runOnMainThread(() -> notifyApplySkusFailure(this, throwable, listener));
            return InternalCache.NOP;
        }

        DownloadCacheStrategy cacheStrategy = PerfectLib.downloadCacheStrategy;
        Logger.info(tag, "[apply] copiedVtoSettings=" + copiedVtoSettings + ", cacheStrategy=" + cacheStrategy);

        if (cacheStrategy != DownloadCacheStrategy.CACHE_ONLY) {
            int downloadTaskSN = downloadTaskSn.incrementAndGet();
            int applyTaskSN = applyTaskSn.incrementAndGet();

            cancelable.cancel();
            InternalCache internalCache = new InternalCache("downloadAndApplySkus");
            cancelable = internalCache;

            // Cancellation on release is delegated to SkuHandler here, while the look path
            // registers with LookHandler directly.
            SkuHandler.cancelOnReleased(internalCache);

            io.reactivex.disposables.Disposable disposable = io.reactivex.Single.fromCallable(() -> downloadSkus(this, downloadTaskSN, copiedVtoSettings, cacheStrategy, internalCache))
                    .subscribeOn(downloadExecutor)
                    .observeOn(applyExecutor)
                    .map(settings -> applySkusTask(this, applyTaskSN, settings))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> onDownloadAndApplySkusSuccess(this, listener, result),
                        throwable -> onDownloadAndApplySkusError(this, listener, throwable));
            disposables.add(disposable);

            return internalCache;
        } else {
            int applyTaskSN = applyTaskSn.incrementAndGet();

            io.reactivex.disposables.Disposable disposable = io.reactivex.Single.fromCallable(() -> applyCachedSkus(this, applyTaskSN, copiedVtoSettings))
                    .subscribeOn(applyExecutor)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> onApplyCachedSkusSuccess(this, listener, result),
                        throwable -> onApplyCachedSkusError(this, listener, throwable));
            disposables.add(disposable);

            return InternalCache.NOP;
        }
    }

    /**
     * There is no download step, so only applyTaskSn advances and nothing is returned for
     * canceling.
     */
    @Override
    public void applyEffectIds(List<EffectId> pandoraEffectIds, boolean canRedrawing, NailVtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        ensureInitialized();

        Objects.requireNonNull(pandoraEffectIds, "effectIds can't be null");
        NailVtoApplier.ApplyCallback listener = CallbackProxy.wrap(NailVtoApplier.ApplyCallback.class, nonNullCallback(callback));

        com.google.common.collect.ImmutableList copiedEffectIds = com.google.common.collect.ImmutableList.copyOf(pandoraEffectIds);

        try {
            checkReady();
        } catch (Throwable throwable) {
            AppContext.runOnMainThread(() -> notifyApplyEffectIdsFailure(this, throwable, listener));
            return;
        }

        int applyTaskSN = applyTaskSn.incrementAndGet();

        io.reactivex.disposables.Disposable disposable = io.reactivex.Single.fromCallable(() -> applyEffectIdsTask(this, applyTaskSN, copiedEffectIds, canRedrawing))
                .subscribeOn(applyExecutor)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onApplyEffectIdsSuccess(this, listener, result),
                   throwable -> onApplyEffectIdsError(this, listener, throwable));
        disposables.add(disposable);

    }

    /**
     * Does nothing in this class. It is not final, so a subclass can override it to throw, and
     * every public entry point reports that throw through the callback instead of to the caller.
     */
    public void checkReady() {
    }

    /**
     * Queues clearAllTask on applyExecutor. As a state-changing request, it supersedes any apply
     * queued before it.
     */
    @Override
    public void clearAllEffects(NailVtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        ensureInitialized();

        NailVtoApplier.ApplyCallback listener = CallbackProxy.wrap(NailVtoApplier.ApplyCallback.class, nonNullCallback(callback));

        try {
            checkReady();
        } catch (Throwable throwable) {
            AppContext.runOnMainThread(() -> notifyClearAllEffectsFailure(this, throwable, listener));
            return;
        }

        int applyTaskSN = applyTaskSn.incrementAndGet();
        io.reactivex.disposables.Disposable disposable = io.reactivex.Single.fromCallable(() -> clearAllTask(this, applyTaskSN))
                .subscribeOn(applyExecutor)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onClearAllEffectsSuccess(this, listener, result),
                        throwable -> onClearAllEffectsError(this, listener, throwable));
        disposables.add(disposable);
    }

    @Override
    public void clearEffects(Set<NailPosition> nailPositions, NailVtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        ensureInitialized();

        Objects.requireNonNull(nailPositions, "nailPositions can't be null");
        NailVtoApplier.ApplyCallback listener = CallbackProxy.wrap(NailVtoApplier.ApplyCallback.class, nonNullCallback(callback));

        // Copied into an ImmutableSet so the task sees the positions as they were at call time.
        final com.google.common.collect.ImmutableSet copied = com.google.common.collect.ImmutableSet.copyOf(nailPositions);

        try {
            checkReady();
        } catch (Throwable throwable) {
            AppContext.runOnMainThread(() -> notifyClearEffectsFailure(this, throwable, listener));
            return;
        }

        int applyTaskSN = applyTaskSn.incrementAndGet();

        io.reactivex.disposables.Disposable disposable = io.reactivex.Single.fromCallable(() -> clearEffectsTask(this, applyTaskSN, copied))
                .subscribeOn(applyExecutor)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onClearEffectsSuccess(this, listener, result),
                        throwable -> onClearEffectsError(this, listener, throwable));
        disposables.add(disposable);
    }

    /**
     * Builds fresh parameters from the effects of a look. Each effect is matched to a finger by
     * comparing NailPosition.lookString with the effect's nail position setting, and effects that
     * match no finger add nothing. The effect's settings name serves as the palette GUID. A
     * palette with colors gives a color finish; otherwise the effect's external GUID names a
     * pattern drawn as nail art. Either payload is then patched with the effect's own settings.
     */
    public final CLHandARFilter.HandARParameters parametersFromLook(app.makeup2.MakeupData.LookCollection look) {
        CLHandARFilter.HandARParameters parameters = new CLHandARFilter.HandARParameters();
        for (MakeupData.Effect item : PanelDataCenter.getEffects(look)) {
            NailPosition[] positions = NailPosition.values();
            // Reset for each effect. It stays 0 unless the palette's finish settings carry a
            // diffuse value.
            int diffuse = 0;
            for (NailPosition position : positions) {
                if (position.lookString.equals(item.getSettings().getNailPosition())) {
                    String paletteGuid = item.getSettings().getName();
                    MakeupData.Palette palette = ItemUtils.loadPalette(paletteGuid);
                    if (palette != MakeupData.Palette.EMPTY) {
                        List<app.makeup2.MakeupData.ColorItem> colorItems = PanelDataCenter.getPatternList(palette);
                        String productGuid = palette.getSkuGuid();
                        // skuGuid is the palette GUID only when the palette names a product;
                        // otherwise it is null.
                        String skuGuid = !TextUtils.isEmpty(productGuid) ? paletteGuid : null;
                        NailPayload.Builder builder;
                        if (!NullSafeCollections.isEmptyCollection(colorItems)) {
                            app.palette2.PaletteParser.FinishSettings finishSettings = Codec.GSON.fromJson(palette.getThumbnail(), app.palette2.PaletteParser.FinishSettings.class);
                            if (finishSettings == null) {
                                throw new IllegalStateException("No extra info in palette " + paletteGuid);
                            }
                            NailPayload.Builder colorBuilder = new NailPayload.Builder()
                                    .setNailPosition(position)
                                    .setColor(colorItems.get(0))
                                    .setTransparency(TextUtils.isEmpty(finishSettings.transparency) ? 0 : TemplateConsts.parseIntOrDefault(finishSettings.transparency, 0))
                                    .setLightIntensity(TextUtils.isEmpty(finishSettings.light) ? 0 : TemplateConsts.parseIntOrDefault(finishSettings.light, 0))
                                    .setRoughness(TextUtils.isEmpty(finishSettings.roughness) ? 0 : TemplateConsts.parseIntOrDefault(finishSettings.roughness, 0))
                                    .setReflection(TextUtils.isEmpty(finishSettings.reflection) ? 0 : TemplateConsts.parseIntOrDefault(finishSettings.reflection, 0))
                                    .setContrast(TextUtils.isEmpty(finishSettings.contrast) ? 0 : TemplateConsts.parseIntOrDefault(finishSettings.contrast, 0))
                                    .setFinishType(finishSettings.finishType);
                            if (!TextUtils.isEmpty(finishSettings.diffuse)) {
                                diffuse = TemplateConsts.parseIntOrDefault(finishSettings.diffuse, 0);
                            }
                            builder = colorBuilder.setDiffuse(diffuse);
                            applyNailFinish(parameters, patchPayload(item, builder.build()), productGuid, skuGuid, paletteGuid, "");
                            // Ends the search over finger positions once this effect has been
                            // applied.
                            break;
                        }
                        // Reached only when the palette has no colors; the pattern route follows.
                        Logger.info(tag, "No color in palette " + paletteGuid);
                        String patternGuid = item.getExternalGuid();
                        app.makeup2.MakeupData.Pattern2 pattern2 = ItemUtils.loadPattern(patternGuid);
                        if (pattern2 != null && pattern2 != app.makeup2.MakeupData.Pattern2.DEFAULT_PATTERN) {
                            List<app.makeup2.MakeupData.Mask> masks = ItemUtils.loadMasks(patternGuid);
                            if (NullSafeCollections.isEmptyCollection(masks)) {
                                throw new IllegalStateException("Invalid pattern masks " + patternGuid);
                            }
                            builder = new NailPayload.Builder()
                                    .setNailPosition(position)
                                    .setTransparency(pattern2.getIntR())
                                    .setLightIntensity(pattern2.getIntS())
                                    .setRoughness(pattern2.getIntV())
                                    .setReflection(pattern2.getIntT())
                                    .setContrast(pattern2.getIntU())
                                    .setFinishType(pattern2.getDescription())
                                    .setNailArtImage(masks.get(0).getSrc());
                            applyNailFinish(parameters, patchPayload(item, builder.build()), productGuid, skuGuid, paletteGuid, "");
                            break;
                        }
                        // An invalid pattern or palette is logged and the effect is skipped. A
                        // valid pattern without masks, by contrast, throws and fails the whole
                        // look.
                        Logger.error(tag, "Invalid pattern " + patternGuid);
                    } else {
                        Logger.error(tag, "Invalid palette " + paletteGuid);
                    }
                    break;
                }
            }
        }
        return parameters;
    }

    /**
     * Reads the current state on applyExecutor. It does not advance applyTaskSn, so it never
     * supersedes a pending apply, and it runs after any apply queued before it. Unlike the apply
     * calls, a null callback throws NullPointerException.
     */
    @Override
    public void getEffectIds(NailVtoApplier.EffectIdCallback callback) {
        ThreadChecks.assertMainThread();
        ensureInitialized();

        Objects.requireNonNull(callback, "callback can't be null");
        NailVtoApplier.EffectIdCallback listener = CallbackProxy.wrap(NailVtoApplier.EffectIdCallback.class, callback);
        try {
            checkReady();
        } catch (Throwable throwable) {
            AppContext.runOnMainThread(() -> notifyGetEffectIdsFailure(this, throwable, listener));
            return;
        }

        // Mapping mode is read on the main thread at call time, not when the task runs.
        boolean mappingMode = PerfectLib.configuration.mappingMode;

        io.reactivex.disposables.Disposable disposable = io.reactivex.Single.fromCallable(() -> effectIdsOf(this, mappingMode))
                .subscribeOn(applyExecutor)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(effectIds -> onGetEffectIdsSuccess(this, listener, effectIds),
                        throwable -> onGetEffectIdsError(this, listener, throwable));
        disposables.add(disposable);
    }

    @Override
    public void getIntensities(NailVtoApplier.IntensitiesCallback callback) {
        ThreadChecks.assertMainThread();
        ensureInitialized();

        Objects.requireNonNull(callback, "callback can't be null");
        NailVtoApplier.IntensitiesCallback listener = CallbackProxy.wrap(NailVtoApplier.IntensitiesCallback.class, callback);
        try {
            checkReady();
        } catch (Throwable throwable) {
            AppContext.runOnMainThread(() -> notifyGetIntensitiesFailure(this, throwable, listener));
            return;
        }

        // Runs on applyExecutor like the other reads, so the map reflects every change queued
        // before this call.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Single.fromCallable(() -> intensitiesOf(this))
                .subscribeOn(applyExecutor)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(intensities -> onGetIntensitiesSuccess(this, listener, intensities),
                        throwable -> onGetIntensitiesError(this, listener, throwable));
        disposables.add(disposable);
    }

    @Override
    public void getProductIds(NailVtoApplier.ProductIdCallback callback) {
        ThreadChecks.assertMainThread();
        ensureInitialized();

        Objects.requireNonNull(callback, "callback can't be null");
        NailVtoApplier.ProductIdCallback listener = CallbackProxy.wrap(NailVtoApplier.ProductIdCallback.class, callback);
        try {
            checkReady();
        } catch (Throwable throwable) {
            AppContext.runOnMainThread(() -> notifyGetProductIdsFailure(this, throwable, listener));
            return;
        }

        // As in getEffectIds, the mapping mode in force at call time decides whether fillEffectIds
        // is applied before filtering.
        boolean mappingMode = PerfectLib.configuration.mappingMode;

        io.reactivex.disposables.Disposable disposable = io.reactivex.Single.fromCallable(() -> productIdsOf(this, mappingMode))
                .subscribeOn(applyExecutor)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(productIds -> onGetProductIdsSuccess(this, listener, productIds),
                        throwable -> onGetProductIdsError(this, listener, throwable));
        disposables.add(disposable);
    }

    @Override
    public void setIntensities(Map<NailPosition, Integer> intensityMap, NailVtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        ensureInitialized();

        // Fingers not in the map are left untouched.
        Objects.requireNonNull(intensityMap, "intensities can't be null");
        NailVtoApplier.ApplyCallback listener = CallbackProxy.wrap(NailVtoApplier.ApplyCallback.class, nonNullCallback(callback));

        // ImmutableMap.copyOf rejects null keys and values, so a null intensity fails here on the
        // main thread rather than during unboxing in the task.
        final com.google.common.collect.ImmutableMap copied = com.google.common.collect.ImmutableMap.copyOf(intensityMap);

        try {
            checkReady();
        } catch (Throwable throwable) {
            AppContext.runOnMainThread(() -> notifySetIntensitiesFailure(this, throwable, listener));
            return;
        }

        int applyTaskSN = applyTaskSn.incrementAndGet();

        io.reactivex.disposables.Disposable disposable = io.reactivex.Single.fromCallable(() -> setIntensitiesTask(this, applyTaskSN, copied))
                .subscribeOn(applyExecutor)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onSetIntensitiesSuccess(this, listener, result),
                        throwable -> onSetIntensitiesError(this, listener, throwable));
        disposables.add(disposable);
    }

    /**
     * Subclass hook that turns parameters into a bitmap. renderAndWrap blocks on the returned
     * future from applyExecutor.
     */
    public abstract com.google.common.util.concurrent.ListenableFuture<Bitmap> renderParameters(CLHandARFilter.HandARParameters handParameters);

    // Drops results of download tasks that were superseded by a newer request.
    public final void checkDownloadTaskSn(int expectedDownloadTaskSN) {
        int currentDownloadTaskSN = downloadTaskSn.get();
        // Example: a look apply captures download number 3, and a second downloading apply raises
        // the counter to 4. The first request's downloadLook then finds 4, throws
        // SkipCallbackException, and never starts its download.
        if (currentDownloadTaskSN != expectedDownloadTaskSN) {
            throw new SkipCallbackException("currentDownloadTaskSN(" + currentDownloadTaskSN
                    + ") != expectedDownloadTaskSN(" + expectedDownloadTaskSN + ")");
        }
    }
}
