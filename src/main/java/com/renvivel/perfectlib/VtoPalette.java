/*
 * Represents one palette, a VtoObject that carries a list of color values and the owning product,
 * built either from a whole SKU or from a single sub item. The three subclasses answer getPatterns
 * differently. VtoPaletteHelper finds the patterns that match its sub item's color indices in the
 * database, and PaletteProcessor lists a whole SKU's sub items, or for hair dye the pattern infos
 * from VtoDetail.VtoDetailHelper. PatternMajorPalette returns one PatternMajor for its SKU. The
 * first two load on the io scheduler and deliver on the main thread; a SkipCallbackException
 * suppresses the callback and other errors go to onFailure.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.internal.SkipCallbackException;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

@Keep
@KeepPublicClassMembers
public abstract class VtoPalette extends VtoObject
{
    public final ProductInfo productInfo;

    public VtoPalette(final ProductInfo productInfo, final SkuInfo skuInfo)
    {
        // SKU form: the superclass gets the SKU's GUID, name and thumbnail URL, and the colors
        // come from the SKU's cached integer list.
        super(skuInfo.getGuid(), skuInfo.getName(), skuInfo.getThumbnailUrl());
        this.colors = SkuInfo.getCachedIntegers(skuInfo);
        this.productInfo = productInfo;
    }

    public VtoPalette(final ProductInfo productInfo, final SubItemInfo subItemInfo)
    {
        // Sub-item form: the superclass gets the item GUID, thumbnail path and file URI in the
        // slots the SKU form fills with GUID, name and thumbnail URL; the colors are the item's
        // indices.
        super(subItemInfo.getItemGuid(), subItemInfo.getThumbnailPath(), subItemInfo.getFileUri());
        this.colors = subItemInfo.getIndices();
        this.productInfo = productInfo;
    }

    /**
     * Public and mutable; getColors returns this same list object.
     */
    public List<Integer> colors;

    public List<Integer> getColors()
    {
        return colors;
    }

    public abstract void getPatterns(final VtoObject.Callback<VtoPattern> callback);

    public static final class VtoPaletteHelper extends VtoPalette
    {
        public final SubItemInfo item;

        public final SkuInfo skuInfo;

        public VtoPaletteHelper(final ProductInfo productInfo, final SkuInfo skuInfo, final SubItemInfo item)
        {
            // The null checks run as constructor arguments, so a null product or item fails before
            // the superclass reads the item. Passing a SubItemInfo selects the sub-item superclass
            // constructor.
            super(Objects.requireNonNull(productInfo), Objects.requireNonNull(item));
            this.skuInfo = Objects.requireNonNull(skuInfo);
            this.item = item;
        }

        @Override
        public final void getPatterns(final VtoObject.Callback<VtoPattern> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            app.core.Logger.info("VtoPalette$SubPalette", "[getPatterns] start");
            // ofType(VtoPattern.class) only widens each SubPalette to VtoPattern and filters
            // nothing out. The query runs on the io scheduler and the list is delivered on the
            // main thread.
            ApplyEffectUtility.runSkuTask(io.reactivex.Observable.fromCallable(() -> queryPatterns(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMapIterable(io.reactivex.internal.functions.Functions.identity())
                    .map(subItem -> toPattern(this, subItem))
                    .ofType(VtoPattern.class)
                    .toList()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> handlePatternsResult(callback, result), error -> handlePatternsError(callback, error)));
        }

        /**
         * Fetches the color indices for this SKU and sub item; a null or empty result gives an
         * empty list with no database query. Otherwise patterns whose color indices match are
         * looked up, loaded one by one, and kept unless the load fails or returns DEFAULT_PATTERN.
         * Unlike createPatternInfos, no 3D-support check is applied.
         */
        public static List<SubItemInfo> queryPatterns(final VtoPaletteHelper helper)
        {
            final String guid = helper.skuInfo.skuId;
            final List<Integer> indices = ApplyEffectUtility.extractPaletteColorIndexes(guid, helper.item.getItemGuid());
            if (app.core.NullSafeCollections.isEmptyCollection(indices))
            {
                return Collections.emptyList();
            }
            else
            {
                // A list holding only -1 becomes an empty string; any other list is joined with
                // comma and space, so indices 2 and 5 become "2, 5".
                final String indicesParam = (indices.size() == 1 && indices.get(0) == -1)
                        ? ""
                        : com.google.common.base.Joiner.on(", ").join(indices);
                // Lists.transform gives a lazy view, so getPatternGuid is called on each row as
                // the loop reaches it.
                final List<String> patternGuids = com.google.common.collect.Lists.transform(
                        pattern.PatternPaletteDao.queryByColorIndexes(YMKDatabase.getDatabase(), guid, indicesParam, ""),
                        app.palette.MakeupPattern::getPatternGuid);
                final com.google.common.collect.ImmutableList.Builder<SubItemInfo> builder = com.google.common.collect.ImmutableList.builder();
                for (String patternId : patternGuids)
                {
                    final app.makeup2.MakeupData.Pattern2 pattern = app.panel.ItemUtils.loadPattern(patternId);
                    if (pattern == null || pattern == app.makeup2.MakeupData.Pattern2.DEFAULT_PATTERN)
                    {
                        app.core.Logger.warn("VtoPalette$SubPalette", "[createPatternInfos] can not get pattern, ID=" + patternId);
                    }
                    else
                    {
                        builder.add(SubItemInfo.fromPattern(pattern));
                    }
                }
                return builder.build();
            }
        }

        public static void handlePatternsResult(VtoObject.Callback<VtoPattern> callback, List<VtoPattern> result)
        {
            app.core.Logger.info("VtoPalette$SubPalette", "[getPatterns] onSuccess. size=" + result.size());
            callback.onSuccess(result);
        }

        public static void handlePatternsError(VtoObject.Callback<VtoPattern> callback, Throwable t)
        {
            if (t instanceof SkipCallbackException)
            {
                app.core.Logger.debug("VtoPalette$SubPalette", "[getPatterns] task canceled.", t);
            }
            else
            {
                app.core.Logger.error("VtoPalette$SubPalette", "[getPatterns] failed.", t);
                callback.onFailure(t);
            }
        }

        public static VtoPattern.SubPalette toPattern(final VtoPaletteHelper helper, final SubItemInfo i)
        {
            return new VtoPattern.SubPalette(helper.productInfo, i);
        }
    }

    /**
     * Palette that stands for a whole SKU; its patterns are the SKU's sub items, each wrapped as a
     * PaletteMajor.
     */
    public static final class PaletteProcessor extends VtoPalette
    {
        public final SkuInfo skuInfo;

        public PaletteProcessor(final ProductInfo productInfo, final SkuInfo skuInfo)
        {
            super(Objects.requireNonNull(productInfo), Objects.requireNonNull(skuInfo));
            this.skuInfo = skuInfo;
        }

        @Override
        public final void getPatterns(final VtoObject.Callback<VtoPattern> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            app.core.Logger.info("VtoPalette$PaletteMajor", "[getPatterns] start");
            ApplyEffectUtility.runSkuTask(io.reactivex.Observable.fromCallable(() -> queryPatterns(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMapIterable(io.reactivex.internal.functions.Functions.identity())
                    .map(subItem -> toPattern(this, subItem))
                    .ofType(VtoPattern.class)
                    .toList()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> handlePatternsResult(callback, result), error -> handlePatternsError(callback, error)));
        }

        public static List<SubItemInfo> queryPatterns(final PaletteProcessor processor)
        {
            // The hair-dye branch calls createPatternInfos, which asserts a worker thread;
            // getPatterns meets that by calling this inside fromCallable on the io scheduler. That
            // branch also brings in the built-in hair-dye item when the SKU has no pattern GUIDs.
            return processor.productInfo.beautyMode == beauty.MakeupType.HAIR_DYE
                    ? VtoDetail.VtoDetailHelper.createPatternInfos(processor.productInfo, processor.skuInfo)
                    : SubItemInfo.getSubItems(processor.skuInfo);
        }

        public static VtoPattern.PaletteMajor toPattern(final PaletteProcessor processor, final SubItemInfo i)
        {
            return new VtoPattern.PaletteMajor(processor.productInfo, i);
        }

        public static void handlePatternsResult(VtoObject.Callback<VtoPattern> callback, List<VtoPattern> result)
        {
            app.core.Logger.info("VtoPalette$PaletteMajor", "[getPatterns] onSuccess. size=" + result.size());
            callback.onSuccess(result);
        }

        public static void handlePatternsError(VtoObject.Callback<VtoPattern> callback, Throwable t)
        {
            if (t instanceof SkipCallbackException)
            {
                app.core.Logger.debug("VtoPalette$PaletteMajor", "[getPatterns] task canceled.", t);
            }
            else
            {
                app.core.Logger.error("VtoPalette$PaletteMajor", "[getPatterns] failed.", t);
                callback.onFailure(t);
            }
        }
    }

    /**
     * getPatterns always yields one PatternMajor built from the product and SKU. The sub item
     * passed to the constructor only supplies the VtoObject fields and the colors.
     */
    public static final class PatternMajorPalette extends VtoPalette
    {
        public final SkuInfo skuInfo;

        public PatternMajorPalette(final ProductInfo productInfo, final SkuInfo skuInfo, final SubItemInfo subItemInfo)
        {
            super(Objects.requireNonNull(productInfo), Objects.requireNonNull(subItemInfo));
            this.skuInfo = Objects.requireNonNull(skuInfo);
        }

        @Override
        public final void getPatterns(final VtoObject.Callback<VtoPattern> callback)
        {
            Objects.requireNonNull(callback, "callback can't be null");
            app.core.Logger.info("VtoPalette$PatternMajor", "[getPatterns] start");
            // The single-item answer is posted to the main thread, so the callback runs there as
            // it does in the asynchronous subclasses.
            app.context.AppContext.runOnMainThread(() -> returnSinglePattern(this, callback));
        }

        public static void returnSinglePattern(PatternMajorPalette palette, VtoObject.Callback<VtoPattern> callback)
        {
            app.core.Logger.info("VtoPalette$PatternMajor", "[getPatterns] singleton list");
            callback.onSuccess(Collections.singletonList(new VtoPattern.PatternMajor(palette.productInfo, palette.skuInfo)));
        }
    }
}
