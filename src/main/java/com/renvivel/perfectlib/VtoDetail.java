/*
 * Picks one of three strategies for a product and SKU pair and answers three asynchronous
 * questions through VtoObject.Callback: which patterns, palettes and wearing styles the pair
 * offers. create sends earrings, and nails whose SKU item carries non-empty extra JSON, to
 * DetailRequest; modes that SkuConfigHelper reports as pattern-first go to PatternMajorDetail; all
 * other modes go to VtoDetailHelper. Lists that need database or pattern loading are built on the
 * RxJava io scheduler through ApplyEffectUtility.runSkuTask and delivered on the Android main
 * thread, while fixed answers are posted straight to the main thread. A SkipCallbackException is
 * only logged at debug level and reaches neither onSuccess nor onFailure; any other error goes to
 * onFailure.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.internal.SkipCallbackException;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

@Keep
@KeepPublicClassMembers
public abstract class VtoDetail
{
    public static final VtoDetail EMPTY = new EmptyVtoDetail();

    public final ProductInfo productInfo;

    public final SkuInfo skuInfo;

    /**
     * Leaves both fields null; this is the only way to get null fields, since the public
     * two-argument constructor rejects null for either argument.
     */
    private VtoDetail()
    {
        this.productInfo = null;
        this.skuInfo = null;
    }

    // Lets the empty instance's class reach the private constructor.
    public VtoDetail(byte unused)
    {
        this();
    }

    public VtoDetail(final ProductInfo productInfo, final SkuInfo skuInfo)
    {
        // A null product or SKU fails here with NullPointerException, so every instance built
        // through this constructor has both fields set.
        this.productInfo = Objects.requireNonNull(productInfo);
        this.skuInfo = Objects.requireNonNull(skuInfo);
    }

    /**
     * productInfo is always dereferenced. extraInfo is read only for NAIL (for its extra JSON) and
     * by the DetailRequest constructor, so it must be non-null for EARRINGS and NAIL; for other
     * modes it is never touched.
     */
    public static VtoDetail create(final ProductInfo productInfo, final SkuInfo skuInfo, final sku.SkuItem extraInfo)
    {
        // The short-circuit keeps extraInfo unread unless the mode is NAIL. These checks come
        // before isPatternFirst, so earrings and qualifying nails take DetailRequest whatever
        // isPatternFirst would say. A NAIL item with empty extra JSON falls through to the
        // pattern-first check.
        if (productInfo.beautyMode == beauty.MakeupType.EARRINGS || (productInfo.beautyMode == beauty.MakeupType.NAIL && !TextUtils.isEmpty(extraInfo.getExtraJson())))
        {
            return new DetailRequest(productInfo, skuInfo, extraInfo);
        }
        else if (panel.SkuConfigHelper.isPatternFirst(productInfo.beautyMode))
        {
            return new PatternMajorDetail(productInfo, skuInfo);
        }
        else
        {
            return new VtoDetailHelper(productInfo, skuInfo);
        }
    }

    /**
     * Every implementation in this file throws NullPointerException for a null callback and
     * answers on the main thread.
     */
    public abstract void getPatterns(final VtoObject.Callback<VtoPattern> callback);

    public abstract void getPalettes(final VtoObject.Callback<VtoPalette> callback);

    public abstract void getWearingStyles(final VtoObject.Callback<VtoWearingStyle> callback);

    /**
     * Strategy in which the SKU itself is the one pattern: getPatterns yields a single
     * PatternMajor for the product and SKU, getPalettes asks that same kind of pattern for its
     * palettes, and wearing styles are always empty.
     */
    public static final class PatternMajorDetail extends VtoDetail
    {
        public PatternMajorDetail(final ProductInfo productInfo, final SkuInfo skuInfo)
        {
            super(productInfo, skuInfo);
        }

        @Override
        public final void getPatterns(final VtoObject.Callback<VtoPattern> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            app.core.Logger.info("VtoDetailPatternMajor", "[getPatterns] start");
            // The answer is ready at once but is still handed to runOnMainThread, so the callback
            // runs on the main thread, as it does for the Rx-based strategies.
            app.context.AppContext.runOnMainThread(() -> returnSinglePattern(this, callback));
        }

        @Override
        public final void getPalettes(final VtoObject.Callback<VtoPalette> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            Objects.requireNonNull(skuInfo, "skuInfo can't be null");
            app.core.Logger.info("VtoDetailPatternMajor", "[getPalettes] start");
            // The branch tests the SKU's beauty mode, not the product's; an eye-contact SKU gets
            // an empty palette list.
            if (skuInfo.beautyMode == beauty.MakeupType.EYE_CONTACT)
            {
                app.context.AppContext.runOnMainThread(() -> returnEmptyPatterns(callback));
            }
            else
            {
                // Builds the same kind of pattern that getPatterns returns and lets it fill the
                // palette callback, so that pattern decides the threading and the content.
                new VtoPattern.PatternMajor(productInfo, skuInfo).getPalettes(callback);
            }
        }

        @Override
        public final void getWearingStyles(final VtoObject.Callback<VtoWearingStyle> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            app.core.Logger.info("VtoDetailPatternMajor", "[getWearingStyles] start");
            app.context.AppContext.runOnMainThread(() -> returnEmptyWearingStyles(callback));
        }

        public static void returnSinglePattern(PatternMajorDetail detail, VtoObject.Callback<VtoPattern> callback)
        {
            app.core.Logger.info("VtoDetailPatternMajor", "[getPatterns] singleton list");
            callback.onSuccess(Collections.singletonList(new VtoPattern.PatternMajor(detail.productInfo, detail.skuInfo)));
        }

        public static void returnEmptyPatterns(VtoObject.Callback<VtoPalette> callback)
        {
            callback.onSuccess(Collections.emptyList());
        }

        public static void returnEmptyWearingStyles(VtoObject.Callback<VtoWearingStyle> callback)
        {
            app.core.Logger.info("VtoDetailPatternMajor", "[getWearingStyles] empty list");
            callback.onSuccess(Collections.emptyList());
        }
    }

    /**
     * Strategy driven by the SKU item's item info: patterns come from its pattern GUID list,
     * wearing styles from its wearing-style patterns, and the palette list is always empty.
     */
    public static final class DetailRequest extends VtoDetail
    {
        /**
         * Read once at construction. A null item info fails the constructor with a
         * NullPointerException whose message names the SKU GUID.
         */
        public final sku.Sku.SkuItem.ItemInfo extraData;

        public DetailRequest(final ProductInfo productInfo, final SkuInfo skuInfo, final sku.SkuItem extraInfo)
        {
            super(productInfo, skuInfo);
            this.extraData = Objects.requireNonNull(extraInfo.getItemInfo(), "extra data is null for SKU '" + extraInfo.getSkuGuid() + "'");
        }

        @Override
        public final void getPatterns(final VtoObject.Callback<VtoPattern> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            app.core.Logger.info("VtoDetailPatternEarrings", "[getPatterns] start");
            // Single.defer puts off calling queryPatterns until subscription, and subscribeOn
            // makes that happen on the io scheduler, so the pattern loading stays off the caller's
            // thread. Results and errors are both observed on the main thread.
            ApplyEffectUtility.runSkuTask(io.reactivex.Single.defer(() -> queryPatterns(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> handlePatternsResult(callback, result), error -> handlePatternsError(callback, error)));
        }

        @Override
        public final void getPalettes(final VtoObject.Callback<VtoPalette> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            app.core.Logger.info("VtoDetailPatternEarrings", "[getPalettes] start");
            app.context.AppContext.runOnMainThread(() -> returnEmptyPalettes(callback));
        }

        @Override
        public final void getWearingStyles(final VtoObject.Callback<VtoWearingStyle> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            app.core.Logger.info("VtoDetailPatternEarrings", "[getWearingStyles] start");
            // Same deferral as getPatterns. A null wearingStyle or pattern list throws inside the
            // deferred call, becomes an onError and ends in onFailure.
            ApplyEffectUtility.runSkuTask(io.reactivex.Single.defer(() -> toWearingStyles(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> handleWearingStylesResult(callback, result), error -> handleWearingStylesError(callback, error)));
        }

        /**
         * The load result decides the case: null gives absent after a warning, otherwise the
         * thumbnail is turned into a file URI. The resulting Optional is always present in that
         * branch because the constructed pattern is never null.
         */
        public static com.google.common.base.Optional<VtoPattern> findPattern(DetailRequest request, String guid)
        {
            final app.makeup2.MakeupData.Pattern2 sourceInfo = app.panel.ItemUtils.loadPattern(guid);
            if (sourceInfo == null)
            {
                app.core.Logger.warn("VtoDetailPatternEarrings", "[getPatterns] can not get pattern, ID=" + guid);
                return com.google.common.base.Optional.absent();
            }
            else
            {
                final String fileUri = SubItemInfo.toFileUri(sourceInfo.getThumbnail());
                return com.google.common.base.Optional.fromNullable(new VtoPattern.PatternEarrings(request.productInfo, guid, fileUri));
            }
        }

        public static io.reactivex.SingleSource<List<VtoWearingStyle>> toWearingStyles(final DetailRequest request)
        {
            // One VtoWearingStyle per pattern, in source order; an empty pattern list gives an
            // empty result list.
            return io.reactivex.Observable.fromIterable(request.extraData.wearingStyle.getPatterns())
                    .map(VtoWearingStyle::new)
                    .toList();
        }

        public static io.reactivex.SingleSource<List<VtoPattern>> queryPatterns(final DetailRequest request)
        {
            // GUIDs that fail to load are dropped and the rest keep their order: for GUIDs a, b, c
            // where b fails, the result holds the patterns for a and c.
            return io.reactivex.Observable.fromIterable(request.extraData.pattern)
                    .map(guid -> findPattern(request, guid))
                    .filter(pattern -> pattern.isPresent())
                    .map(pattern -> pattern.get())
                    .toList();
        }

        public static void returnEmptyPalettes(VtoObject.Callback<VtoPalette> callback)
        {
            app.core.Logger.info("VtoDetailPatternEarrings", "[getPalettes] empty list");
            callback.onSuccess(Collections.emptyList());
        }

        public static void handleWearingStylesResult(final VtoObject.Callback<VtoWearingStyle> callback, List<VtoWearingStyle> result)
        {
            app.core.Logger.info("VtoDetailPatternEarrings", "[getWearingStyles] onSuccess. size=" + result.size());
            callback.onSuccess(result);
        }

        /**
         * A SkipCallbackException counts as a cancelled task: it is logged at debug level and the
         * callback is not called at all. Every other error is logged and passed to onFailure.
         */
        public static void handleWearingStylesError(final VtoObject.Callback<VtoWearingStyle> callback, Throwable t)
        {
            if (t instanceof SkipCallbackException)
            {
                app.core.Logger.debug("VtoDetailPatternEarrings", "[getWearingStyles] task canceled.", t);
            }
            else
            {
                app.core.Logger.error("VtoDetailPatternEarrings", "[getWearingStyles] failed.", t);
                callback.onFailure(t);
            }
        }

        public static void handlePatternsResult(final VtoObject.Callback<VtoPattern> callback, List<VtoPattern> result)
        {
            app.core.Logger.info("VtoDetailPatternEarrings", "[getPatterns] onSuccess. size=" + result.size());
            callback.onSuccess(result);
        }

        public static void handlePatternsError(final VtoObject.Callback<VtoPattern> callback, Throwable t)
        {
            if (t instanceof SkipCallbackException)
            {
                app.core.Logger.debug("VtoDetailPatternEarrings", "[getPatterns] task canceled.", t);
            }
            else
            {
                app.core.Logger.error("VtoDetailPatternEarrings", "[getPatterns] failed.", t);
                callback.onFailure(t);
            }
        }
    }

    /**
     * Default strategy. Patterns come from the database pattern list for the SKU; palettes are one
     * per sub item for face-based modes and otherwise one palette for the whole SKU. Wearing
     * styles are always empty.
     */
    public static final class VtoDetailHelper extends VtoDetail
    {
        public VtoDetailHelper(final ProductInfo productInfo, final SkuInfo skuInfo)
        {
            super(productInfo, skuInfo);
        }

        @Override
        public final void getPatterns(final VtoObject.Callback<VtoPattern> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            app.core.Logger.info("VtoDetail$PaletteMajor", "[getPatterns] start");
            // fromCallable runs queryPatternInfos on the io scheduler, which createPatternInfos
            // needs because it asserts a worker thread. flatMapIterable with identity splits the
            // list into single items for mapping, and toList gathers them again in their original
            // order.
            ApplyEffectUtility.runSkuTask(io.reactivex.Observable.fromCallable(() -> queryPatternInfos(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMapIterable(io.reactivex.internal.functions.Functions.identity())
                    .map(subItem -> toPattern(this, subItem))
                    .toList()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> handlePatternsResult(callback, result), error -> handlePatternsError(callback, error)));
        }

        @Override
        public final void getPalettes(final VtoObject.Callback<VtoPalette> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            app.core.Logger.info("VtoDetail$PaletteMajor", "[getPalettes] start");
            ApplyEffectUtility.runSkuTask(io.reactivex.Single.defer(() -> queryPalettes(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> handlePalettesResult(callback, result), error -> handlePalettesError(callback, error)));
        }

        @Override
        public final void getWearingStyles(final VtoObject.Callback<VtoWearingStyle> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            app.core.Logger.info("VtoDetail$PaletteMajor", "[getWearingStyles] start");
            app.context.AppContext.runOnMainThread(() -> returnEmptyWearingStyles(callback));
        }

        public static io.reactivex.SingleSource<List<VtoPalette>> queryPalettes(final VtoDetailHelper helper)
        {
            // ofType(VtoPalette.class) only widens the two branches to one element type. Both
            // VtoPaletteHelper and PaletteProcessor extend VtoPalette, so no item is filtered out.
            // The non-face-based branch always yields a one-element list.
            return (SubItemInfo.isFaceBased(helper.skuInfo.beautyMode) ?
                    io.reactivex.Observable.fromIterable(SubItemInfo.getSubItems(helper.skuInfo)).map(subItem -> toPalette(helper, subItem))
                    : io.reactivex.Observable.just(new VtoPalette.PaletteProcessor(helper.productInfo, helper.skuInfo))).ofType(VtoPalette.class)
                    .toList();
        }

        /**
         * Must run on a worker thread, or the assertion fails. Each GUID from the query is loaded
         * and kept only if the load succeeds and isUnsupportedIn3d does not flag its dimension for
         * the product's mode. The result is an immutable list in query order.
         */
        public static List<SubItemInfo> createPatternInfos(ProductInfo productInfo, SkuInfo skuInfo)
        {
            app.thread.ThreadChecks.assertWorkerThread();
            final List<String> patternGuids = pattern.PatternPaletteDao.queryPatternGuids(YMKDatabase.getDatabase(), skuInfo.skuId, "", false);
            final com.google.common.collect.ImmutableList.Builder<SubItemInfo> builder = com.google.common.collect.ImmutableList.builder();
            for (String patternId : patternGuids)
            {
                final app.makeup2.MakeupData.Pattern2 pattern = app.panel.ItemUtils.loadPattern(patternId);
                // A pattern that is reference-equal to DEFAULT_PATTERN is treated the same as a
                // failed load and skipped.
                if (pattern == null || pattern == app.makeup2.MakeupData.Pattern2.DEFAULT_PATTERN)
                {
                    app.core.Logger.warn("VtoDetail$PaletteMajor", "[createPatternInfos] can not get pattern, ID=" + patternId);
                }
                else if (SubItemInfo.isUnsupportedIn3d(productInfo.beautyMode, pattern.getDimension()))
                {
                    app.core.Logger.warn("VtoDetail$PaletteMajor", "[createPatternInfos] unsupported 2D pattern, ID=" + patternId);
                }
                else
                {
                    builder.add(SubItemInfo.fromPattern(pattern));
                }
            }
            // The fallback depends on the query returning no GUIDs, not on an empty result. If a
            // hair-dye SKU has GUIDs but every one is skipped, the list stays empty and no
            // built-in item is added.
            if (productInfo.beautyMode == beauty.MakeupType.HAIR_DYE && patternGuids.isEmpty())
            {
                // The single built-in hair-dye item has a fixed GUID and empty thumbnail and file
                // URI.
                builder.add(new SubItemInfo.SubItemBuilder()
                        .setItemGuid("hairdye_pattern_one_color_full")
                        .setThumbnailPath("")
                        .setFileUri("")
                        .build());
            }
            return builder.build();
        }

        public static void handlePalettesResult(VtoObject.Callback<VtoPalette> callback, List<VtoPalette> result)
        {
            app.core.Logger.info("VtoDetail$PaletteMajor", "[getPalettes] onSuccess. size=" + result.size());
            callback.onSuccess(result);
        }

        public static void handlePalettesError(VtoObject.Callback<VtoPalette> callback, Throwable t)
        {
            if (t instanceof SkipCallbackException)
            {
                app.core.Logger.debug("VtoDetail$PaletteMajor", "[getPalettes] task canceled.", t);
            }
            else
            {
                app.core.Logger.error("VtoDetail$PaletteMajor", "[getPalettes] failed.", t);
                callback.onFailure(t);
            }
        }

        public static void handlePatternsResult(VtoObject.Callback<VtoPattern> callback, List<VtoPattern> result)
        {
            app.core.Logger.info("VtoDetail$PaletteMajor", "[getPatterns] onSuccess. size=" + result.size());
            callback.onSuccess(result);
        }

        public static void handlePatternsError(VtoObject.Callback<VtoPattern> callback, Throwable t)
        {
            if (t instanceof SkipCallbackException)
            {
                app.core.Logger.debug("VtoDetail$PaletteMajor", "[getPatterns] task canceled.", t);
            }
            else
            {
                app.core.Logger.error("VtoDetail$PaletteMajor", "[getPatterns] failed.", t);
                callback.onFailure(t);
            }
        }

        public static List<SubItemInfo> queryPatternInfos(VtoDetailHelper helper)
        {
            return createPatternInfos(helper.productInfo, helper.skuInfo);
        }

        public static VtoPalette.VtoPaletteHelper toPalette(VtoDetailHelper helper, SubItemInfo i)
        {
            return new VtoPalette.VtoPaletteHelper(helper.productInfo, helper.skuInfo, i);
        }

        public static VtoPattern toPattern(VtoDetailHelper helper, SubItemInfo i)
        {
            // Face-based modes wrap each sub item as a SubPalette and other modes as a
            // PaletteMajor, the same split that queryPalettes uses.
            return (SubItemInfo.isFaceBased(helper.skuInfo.beautyMode) ?
                    new VtoPattern.SubPalette(helper.productInfo, i)
                    : new VtoPattern.PaletteMajor(helper.productInfo, i));
        }

        public static void returnEmptyWearingStyles(VtoObject.Callback<VtoWearingStyle> callback)
        {
            app.core.Logger.info("VtoDetail$PaletteMajor", "[getWearingStyles] empty list");
            callback.onSuccess(Collections.emptyList());
        }
    }
}
