/*
 * Lists the palettes of a try-on pattern, with one getPalettes strategy per subclass.
 * PaletteMajor, SubPalette and PatternMajor each build an Rx chain that loads on the io scheduler,
 * maps on a computation thread and delivers one collected VtoPalette list on the Android main
 * thread. Each hands the resulting Disposable to ApplyEffectUtility.runSkuTask. Where a request
 * needs shared data, getPalettes creates one concurrent set or map per call and gives that same
 * object to the loading callable and to a later mapper. PatternEarrings only posts a task to the
 * main thread.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.google.common.cache.CacheBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.common.base.Optional;
import app.collect.ListConverter;
import app.core.Logger;
import app.makeup2.MakeupData;
import app.palette.MakeupPattern;
import pattern.PatternPaletteDao;
import app.panel.ItemUtils;
import app.panel.PanelDataCenter;
import io.reactivex.Observable;
import beauty.MakeupType;

@Keep
@KeepPublicClassMembers
public abstract class VtoPattern extends VtoObject {
    /**
     * The product every palette of this pattern belongs to; all three toPalette helpers pass it
     * into the palette they build.
     */
    public final ProductInfo product;

    public VtoPattern(ProductInfo product, SkuInfo sku) {
        super(sku.getGuid(), sku.getName(), sku.getThumbnailUrl());
        this.product = product;
    }

    /**
     * Passes the sub-item's guid, thumbnail path and file URI, in that order, to the VtoObject
     * constructor.
     */
    public VtoPattern(ProductInfo product, SubItemInfo subItem) {
        super(subItem.getItemGuid(), subItem.getThumbnailPath(), subItem.getFileUri());
        this.product = product;
    }

    /**
     * For patterns with neither a SKU nor a sub-item; an empty string fills the second constructor
     * slot.
     */
    public VtoPattern(ProductInfo product, String patternSetGuid, String thumbnailPath) {
        super(patternSetGuid, "", thumbnailPath);
        this.product = product;
    }

    public abstract void getPalettes(Callback<VtoPalette> callback);

    public static final class PaletteMajor extends VtoPattern {

        public PaletteMajor(ProductInfo product, SubItemInfo paletteSubItem) {
            super(product, paletteSubItem);
        }

        public static VtoPalette.PaletteProcessor toPalette(PaletteMajor pattern, SkuInfo sku) {
            return new VtoPalette.PaletteProcessor(pattern.product, sku);
        }

        /**
         * Adds to the caller's set the palette guids the database lists for this one pattern guid.
         * It then returns every SKU of the product as SkuHandler.listSkus gives it. The set is an
         * output parameter and is only added to, never cleared.
         */
        public static List loadSkus(PaletteMajor pattern, Set skuGuids, boolean needMapCheck) {
            skuGuids.addAll(PatternPaletteDao.queryPaletteGuids(YMKDatabase.getDatabase(), Collections.singletonList(pattern.guid), false));
            return SkuHandler.listSkus(pattern.product, needMapCheck);
        }

        /**
         * Read positively, a SKU is kept when its guid is in skuGuids, or when the product is
         * HAIR_DYE, the pattern guid matches the literal ignoring case, and queryByPalette with
         * "1" returns nothing. Because of short-circuiting, the database is queried only for a SKU
         * missing from the set under that exact hair dye pattern. Example: under any other beauty
         * mode, a SKU outside the set gets absent without a query.
         */
        public static Optional filterSku(PaletteMajor pattern, Set skuGuids, SkuInfo sku) {
            // Keeps the SKUs of this pattern; the full one-color hair dye pattern also keeps SKUs the query finds nothing for
            if (!(!skuGuids.contains(sku.guid) && (pattern.product.beautyMode != MakeupType.HAIR_DYE
                    || !"hairdye_pattern_one_color_full".equalsIgnoreCase(pattern.guid)
                    || !PatternPaletteDao.queryByPalette(YMKDatabase.getDatabase(), sku.guid, "1").isEmpty()))) {
                return Optional.of(sku);
            }
            return Optional.absent();
        }

        /**
         * A SkipCallbackException marks a canceled task: it is only logged as a warning and the
         * callback is never called. Any other error is logged and passed to onFailure.
         */
        public static void onGetPalettesFailure(Callback callback, Throwable e) {
            if (e instanceof SkipCallbackException) {
                Logger.warn("VtoPattern$PaletteMajor", "[getPalettes] task canceled.", e);
                return;
            }
            Logger.error("VtoPattern$PaletteMajor", "[getPalettes] failed.", e);
            callback.onFailure(e);
        }

        public static void onGetPalettesSuccess(Callback callback, List list) {
            Logger.info("VtoPattern$PaletteMajor", "[getPalettes] onSuccess. size=" + list.size());
            callback.onSuccess(list);
        }

        @Override
        public void getPalettes(final Callback<VtoPalette> callback) {
            Objects.requireNonNull(callback, "callback can't be null");
            Logger.info("VtoPattern$PaletteMajor", "[getPalettes] start");
            final boolean needMapCheck = PerfectLib.configuration.mappingMode;
            // A concurrent set, because the same object goes to the callable, which runs on the io
            // scheduler, and to PatternSkuMapper, which runs on a computation thread.
            final Set<String> excludeSkuIds = com.google.common.collect.Sets.newConcurrentHashSet();
            // ValidResultFilter drops values before ResultFetchFunction unwraps the rest. toList
            // then gathers everything into one list, empty if nothing passed, so success always
            // arrives as a single list.
            ApplyEffectUtility.runSkuTask(Observable
                    .fromCallable(VtoPatternCallable.create(this, excludeSkuIds, needMapCheck))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.computation())
                    .map(PatternSkuMapper.create(this, excludeSkuIds))
                    .filter(ValidResultFilter.instance())
                    .map(ResultFetchFunction.getInstance())
                    .map(SkuInfoMapper.create(this))
                    .cast(VtoPalette.class)
                    .toList()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(VtoPatternListConsumer.create(callback), VtoPaletteMajorErrorConsumer.create(callback))
            );
        }
    }

    public static final class SubPalette extends VtoPattern {

        public SubPalette(ProductInfo product, SubItemInfo subItem) {
            super(product, subItem);
        }

        /**
         * Expects a pair of SkuInfo then SubItemInfo; toSubItems builds pairs in that order when
         * its input pairs carry a SkuInfo second, as matchSku's pairs do.
         */
        public static VtoPalette.VtoPaletteHelper toPalette(SubPalette pattern, Pair pair) {
            return new VtoPalette.VtoPaletteHelper(pattern.product, (SkuInfo) pair.first, (SubItemInfo) pair.second);
        }

        public static Integer colorOf(app.makeup2.MakeupData.ColorItem item) {
            return item.getColorValue();
        }

        /**
         * Fills skuIdMap with every SKU of the product keyed by guid, with a later SKU of the same
         * guid replacing an earlier one. It then returns the patterns the database holds for this
         * pattern guid.
         */
        public static List loadPatterns(SubPalette pattern, boolean needMapCheck, Map skuIdMap) {
            for (SkuInfo sku : SkuHandler.listSkus(pattern.product, needMapCheck)) {
                skuIdMap.put(sku.guid, sku);
            }
            return PatternPaletteDao.queryByPattern(YMKDatabase.getDatabase(), pattern.guid, "");
        }

        /**
         * Palettes come from a LoadingCache that lives for this one call, so pairs sharing a
         * palette guid load it from ItemUtils once. Guava refuses to cache null, so a null palette
         * makes getUnchecked throw. Each output pair puts the input's second element first and the
         * new sub-item second, in input order.
         */
        public static List toSubItems(List list) {
            com.google.common.cache.LoadingCache<String, MakeupData.Palette> cache =
                    CacheBuilder.newBuilder().build(com.google.common.cache.CacheLoader.from(ItemUtils::loadPalette));
            ListConverter.Builder builder = ListConverter.builder();
            for (Pair pair : (List<Pair>) list) {
                MakeupData.Palette palette = cache.getUnchecked(((MakeupPattern) pair.first).getPaletteGuid());
                MakeupPattern first = (MakeupPattern) pair.first;
                // All color values of the palette, in the order PanelDataCenter lists them; the
                // pattern's color-index string then chooses among them.
                List colors = ListConverter.copyOf(ListConverter.transform(PanelDataCenter.getPatternList(palette), SubPalette::colorOf));
                String content = first.getPaletteColorIndex();
                // The guid is built from both the palette guid and the index string, unlike
                // PatternMajor, which uses the palette guid alone.
                SubItemInfo subItem = new SubItemInfo.SubItemBuilder()
                        .setItemGuid(ApplyEffectUtility.buildSubPaletteGuid(first.getPaletteGuid(), content))
                        .setIndices(SubItemInfo.pickItems(colors, MakeupPattern.parseIntList(content)))
                        .build();
                builder.add(Pair.create(pair.second, subItem));
            }
            return builder.build();
        }

        /**
         * Looks up the SKU whose guid equals the pattern's palette guid. The result is a (pattern,
         * SKU) pair when found and absent otherwise, so a pattern with no matching SKU yields no
         * pair.
         */
        public static Optional matchSku(Map skuIdMap, MakeupPattern makeupPattern) {
            SkuInfo sku = (SkuInfo) skuIdMap.get(makeupPattern.getPaletteGuid());
            if (sku != null) {
                return Optional.of(Pair.create(makeupPattern, sku));
            }
            return Optional.absent();
        }

        public static void onGetPalettesFailure(Callback callback, Throwable e) {
            if (e instanceof SkipCallbackException) {
                Logger.warn("VtoPattern$SubPalette", "[getPalettes] task canceled.", e);
                return;
            }
            Logger.error("VtoPattern$SubPalette", "[getPalettes] failed.", e);
            callback.onFailure(e);
        }

        public static void onGetPalettesSuccess(Callback callback, List list) {
            Logger.info("VtoPattern$SubPalette", "[getPalettes] onSuccess. size=" + list.size());
            callback.onSuccess(list);
        }

        @Override
        public void getPalettes(final Callback<VtoPalette> callback) {
            Objects.requireNonNull(callback, "callback can't be null");
            Logger.info("VtoPattern$SubPalette", "[getPalettes] start");
            final boolean needMapCheck = PerfectLib.configuration.mappingMode;
            // A concurrent map, since the same map goes to PatternCallable on the io scheduler and
            // to PatternMatchSkuMapper on a computation thread.
            final Map<String, SkuInfo> skuIdMap = new ConcurrentHashMap<String, SkuInfo>();
            // The first toList gathers every matched result so that PatternFunction works on the
            // whole list, and flattenAsObservable turns its output back into single items. The
            // second toList forms the list delivered on the main thread.
            ApplyEffectUtility.runSkuTask(Observable
                    .fromCallable(PatternCallable.create(this, needMapCheck, skuIdMap))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.computation())
                    .map(PatternMatchSkuMapper.create(skuIdMap))
                    .filter(ValidResultFilter.instance())
                    .map(ResultFetchFunction.getInstance())
                    .toList()
                    .flattenAsObservable(PatternFunction.instance())
                    .observeOn(io.reactivex.schedulers.Schedulers.computation())
                    .map(PatternToPaletteFunction.create(this))
                    .cast(VtoPalette.class)
                    .toList()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(PatternListConsumer.create(callback), PatternErrorConsumer.create(callback))
            );
        }
    }

    public static final class PatternEarrings extends VtoPattern {

        public PatternEarrings(ProductInfo product, String patternSetGuid, String thumbnailPath) {
            super(product, patternSetGuid, thumbnailPath);
        }

        /**
         * Reports success with Collections.emptyList(), which is immutable, so callers must copy
         * it before adding.
         */
        public static void returnEmptyList(Callback callback) {
            Logger.info("VtoPatternPatternEarrings", "[getPalettes] empty list");
            callback.onSuccess(Collections.emptyList());
        }

        @Override
        public void getPalettes(final Callback<VtoPalette> callback) {
            Objects.requireNonNull(callback, "callback can't be null");
            Logger.info("VtoPatternPatternEarrings", "[getPalettes] start");
            // No loading happens here; the callback is answered from a task posted to the main
            // thread, the same thread the other subclasses deliver on.
            app.context.AppContext.runOnMainThread(VtoPatternTask.create(callback));
        }
    }

    public static final class PatternMajor extends VtoPattern {
        public final SkuInfo sku;

        public PatternMajor(ProductInfo product, SkuInfo sku) {
            super(product, sku);
            this.sku = sku;
        }

        /**
         * Loads the palette synchronously through ItemUtils and passes all of its color values as
         * indices, where SubPalette picks a subset by the index string. The sub-item guid is the
         * palette guid itself.
         */
        public static VtoPalette.PatternMajorPalette toPalette(PatternMajor pattern, MakeupPattern makeupPattern) {
            List colors = ListConverter.copyOf(ListConverter.transform(
                    PanelDataCenter.getPatternList(ItemUtils.loadPalette(makeupPattern.getPaletteGuid())), PatternMajor::colorOf));
            SubItemInfo subItem = new SubItemInfo.SubItemBuilder().setItemGuid(makeupPattern.getPaletteGuid()).setIndices(colors).build();
            return new VtoPalette.PatternMajorPalette(pattern.product, pattern.sku, subItem);
        }

        public static Integer colorOf(app.makeup2.MakeupData.ColorItem item) {
            return item.getColorValue();
        }

        public static List loadPatterns(PatternMajor pattern) {
            return PatternPaletteDao.queryByPattern(YMKDatabase.getDatabase(), pattern.guid, "");
        }

        public static void onGetPalettesFailure(Callback callback, Throwable e) {
            if (e instanceof SkipCallbackException) {
                Logger.warn("VtoPattern$PatternMajor", "[getPalettes] task canceled.", e);
                return;
            }
            Logger.error("VtoPattern$PatternMajor", "[getPalettes] failed.", e);
            callback.onFailure(e);
        }

        public static void onGetPalettesSuccess(Callback callback, List list) {
            Logger.info("VtoPattern$PatternMajor", "[getPalettes] onSuccess. size=" + list.size());
            callback.onSuccess(list);
        }

        @Override
        public void getPalettes(final Callback<VtoPalette> callback) {
            Objects.requireNonNull(callback, "callback can't be null");
            Logger.info("VtoPattern$PatternMajor", "[getPalettes] start");
            // There is no filter step, so each mapped value is cast to VtoPalette; a value of
            // another type fails the cast and reaches VtoErrorConsumer.
            ApplyEffectUtility.runSkuTask(Observable
                    .fromCallable(VtoPatternLoadCallable.create(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.computation())
                    .map(VtoPatternMapper.create(this))
                    .cast(VtoPalette.class)
                    .toList()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(VtoPatternMajorListConsumer.create(callback), VtoErrorConsumer.create(callback))
            );
        }
    }
}
