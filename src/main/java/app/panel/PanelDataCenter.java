/*
 * Supplies the data behind the makeup panels: it reads looks, patterns, masks, SKUs, sticker
 * templates and backgrounds from the local database and files, and turns them into render settings
 * and session assets. createEffect maps one effect config to a payload object chosen by beauty
 * mode; the two eyewear modes build their renderer configs from mask JSON. The prepare methods
 * fill a MakeupSessionState, where prepareMakeupCamPatternAndMasks runs applyPattern and then
 * prepareMaskList for a single guid. ensureEffectsLoaded fills a look's effect list before it is
 * read, and getEffects and prepareEffectsOfLook call it first. SkuSetDao keeps stored sku sets in
 * step with server results, and several of its queries assert a worker thread.
 */
package app.panel;

import com.google.gson.JsonObject;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ResponseV1;
import app.codec.Codec;
import futures.FutureUtils;
import app.core.Exceptions;
import app.core.Logger;
import app.core.NullSafeCollections;
import app.database.DbUtility;
import app.idsystem.IdSystemDataHelper;
import app.look.LookTable;
import app.lookinfo.EffectIdDao;
import app.lookinfo.LookInfo;
import app.lookinfo.LookInfoDao;
import app.makeup2.BackgroundValidator;
import app.makeup2.BlushStyle;
import app.makeup2.CubeEyewearValidator;
import app.makeup2.EffectApplier;
import app.makeup2.EyewearValidator;
import app.makeup2.FaceContourEffect;
import app.makeup2.HairDyePayload;
import app.makeup2.LipLinerPayload;
import app.makeup2.LipstickPayload;
import app.makeup2.MakeupData;
import app.makeup2.MakeupSessionState;
import app.makeup2.PatternConfig;
import app.makeup2.PatternSettings;
import app.makeup2.RenderParams;
import app.makeup2.SizePair;
import app.makeup2.StickerTemplate;
import app.makeup3.MakeupConverter;
import beauty.ContourSide;
import beauty.MakeupType;
import app.mask.MaskDao;
import app.palette.MakeupPattern;
import app.palette.PatternLoader;
import app.palette2.AlviRel;
import app.sku.EffectKeys;
import sku.SkuRecord;
import sku.SkuDao;
import app.skuset.SkuItem;
import app.skuset.SkuItemTable;
import app.skuset.SkuPattern;
import app.skuset.SkuPatternTable;
import app.skuset.SkuSet;
import app.skuset.SkuSetTable;
import app.template.TemplateData;
import app.thread.NamedThreadFactory;
import app.thread.ThreadChecks;
import app.trace.Trace;
import background.BackgroundInfo;
import background.BackgroundInfoDao;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLive3DFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveCubeEyewearFilter;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.jniproxy.UIShimmer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public abstract class PanelDataCenter {

    /**
     * Shared pool for look data queries, sized one below the processor count but at least one
     * thread: 8 processors give 7 threads, while 1 processor still gives 1.
     */
    public static final Executor queryExecutor = Executors.newFixedThreadPool(
            Math.max(1, Runtime.getRuntime().availableProcessors() - 1),
            NamedThreadFactory.countingNamed("LOOK_DATA_QUERY_EXECUTOR")
    );
    /**
     * Scheduler over the same pool, so Rx work scheduled here shares its thread limit with direct
     * executor use.
     */
    public static final io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.from(queryExecutor);

    public static io.reactivex.Scheduler getScheduler() {
        return scheduler;
    }

    /**
     * Reads a file path from the JSON under key and decodes it. An empty or missing path throws
     * IllegalArgumentException, and a file BitmapFactory cannot decode throws NullPointerException
     * through requireNonNull, so a caller either gets a bitmap or an exception.
     */
    public static Bitmap loadImage(final JSONObject jsonObject, final String key) {
        final String path = jsonObject.optString(key);
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("No image can be found. key=" + key);
        } else {
            return Objects.requireNonNull(BitmapFactory.decodeFile(path), "Image can't be decoded. key=" + key + ", path=" + path);
        }
    }

    /**
     * Resolves a look id to its fun sticker guid and loads that template with errors swallowed. A
     * missing look or an empty sticker guid logs an error and returns StickerTemplate.DEFAULT
     * instead of failing.
     */
    public static StickerTemplate queryFunStickerTemplateByLookGuid(@NonNull final String lookId) {
        Logger.debug("PanelDataCenter", "[queryFunStickerTemplateByLookGuid] lookId=" + lookId);
        final LookInfo lookInfo = LookInfoDao.queryLookInfo(YMKDatabase.getDatabase(), lookId);
        if (lookInfo == null || TextUtils.isEmpty(lookInfo.getFunStickerGuid())) {
            Logger.error("PanelDataCenter", "No look info. lookId=" + lookId);
            return StickerTemplate.DEFAULT;
        }
        return queryFunStickerTemplateByGuid(lookInfo.getFunStickerGuid(), true);
    }

    /**
     * Finds the sticker's local file, searches it for the folder holding the template JSON and
     * loads it. Any failure gives StickerTemplate.DEFAULT, except that a load error is rethrown
     * when shouldSwallowErrors is false.
     */
    @NonNull
    public static StickerTemplate queryFunStickerTemplateByGuid(@NonNull final String funStickerGuid, final boolean shouldSwallowErrors) {
        Logger.debug("PanelDataCenter", "[queryFunStickerTemplateByGuid] funStickerGuid=" + funStickerGuid);
        // The local file for the guid is the root of the search; findTemplateFolder returns null
        // when it has no entries.
        final File localFile = IdSystemDataHelper.getLocalFile(funStickerGuid);
        final File templateFolder = findTemplateFolder(localFile);
        // A missing folder, or a path that is not a directory, ends the lookup before any load is
        // tried.
        if (templateFolder == null || !templateFolder.exists() || !templateFolder.isDirectory()) {
            Logger.error("PanelDataCenter", "Invalid template folder. funStickerGuid=" + funStickerGuid);
            return StickerTemplate.DEFAULT;
        }
        // The template loader reads "sticker_template.json" from the found folder; the trailing 1
        // is passed through unchanged.
        try {
            return StickerTemplate.loadDefault(templateFolder.getAbsolutePath(), "sticker_template.json", 1);
        } catch (final Throwable e) {
            // With swallowing off, the error is rethrown through Exceptions.propagate so callers
            // see the load failure.
            if (!shouldSwallowErrors) {
                throw Exceptions.propagate(e);
            }
            return StickerTemplate.DEFAULT;
        }
    }

    /**
     * Searches the folder tree depth-first for the folder that directly holds "sticker_template.json".
     */
    public static File findTemplateFolder(@NonNull final File usedPath) {
        // A null result from listFiles (not a directory or unreadable) and an empty folder both
        // count as empty and end this branch with null.
        final File[] files = usedPath.listFiles();
        if (NullSafeCollections.isEmptyArray(files)) {
            return null;
        }
        // Subfolders are collected and searched only after every file at this level has been
        // checked, so a template file here wins over one in any subfolder.
        final Collection<File> files2 = new ArrayList<>();
        for (final File file : files) {
            if (file.isFile() && TextUtils.equals("sticker_template.json", file.getName())) {
                return usedPath;
            }
            if (file.isDirectory()) {
                files2.add(file);
            }
        }
        // Subfolders are searched in listing order and the first hit is returned; for a tree
        // a/b/sticker_template.json and c/sticker_template.json, the result depends on whether a
        // or c is listed first.
        for (final File file2 : files2) {
            final File templateFolder = findTemplateFolder(file2);
            if (templateFolder != null) {
                return templateFolder;
            }
        }
        return null;
    }

    /**
     * Builds the render payload for one effect config, with the concrete type chosen by beauty
     * mode. The result is a different class per mode (RenderParams, FaceContourEffect,
     * HairDyePayload and so on), so callers must cast by mode. Modes not listed below, and configs
     * without a pattern guid, give null.
     */
    public static Object createEffect(@NonNull final EffectApplier.EffectConfig2 effectConfig) {
        final String patternGuid = effectConfig.getPatternGuid();
        // Without a pattern guid, no mode is built, even modes such as BACKGROUND that read other
        // fields.
        if (patternGuid == null) {
            return null;
        }
        switch (effectConfig.getBeautyMode()) {
            case EYE_BROW:
                return new RenderParams.RenderParamsBuilder()
                        .setBlendMode(effectConfig.getBlendMode())
                        .setStride(effectConfig.getStride())
                        .setCols(effectConfig.getCols())
                        .setRows(effectConfig.getRows())
                        .setScale(effectConfig.getScale())
                        .setOffset(effectConfig.getOffset())
                        .setQuality(effectConfig.getQuality())
                        .build();

            // Face contour copies the highlight and contour sides plus one intensity; either side
            // may be null, which prepareEyeMasks checks for later.
            case FACE_CONTOUR:
                return new FaceContourEffect.Builder()
                        .setHighlight(effectConfig.getHighlightSide())
                        .setContour(effectConfig.getContourSide())
                        .setIntensity(effectConfig.getContourIntensity())
                        .build();

            // Hair dye builds one color entry per value set from the parallel colors, intensities
            // and brightnesses lists, then stamps each color with the same label and hex value
            // from the config.
            case HAIR_DYE: {
                final List<HairDyePayload.HairDyeColor> colors = HairDyePayload.buildColorsWithValues(effectConfig.getColors(), effectConfig.getIntensities(), effectConfig.getBrightnesses());
                for (final HairDyePayload.HairDyeColor color : colors) {
                    color.setLabel(effectConfig.getLabel());
                    color.setHexValue(effectConfig.getStringValue());
                }

                // Shimmer is on only when the alignment is non-empty and equals the TOP alignment
                // label; any other alignment, including an empty one, turns it off.
                return new HairDyePayload.Builder()
                        .setColors(colors)
                        .setIntensity(effectConfig.getIntensity())
                        .setBrightness(effectConfig.getBrightness())
                        .setFinish(effectConfig.getFinish())
                        .setShimmer(!TextUtils.isEmpty(effectConfig.getAlignment()) && TextUtils.equals(effectConfig.getAlignment(), MakeupPattern.Alignment.TOP.getLabel()))
                        .build();
            }
            // Lip liner fills thickness and smoothness from the stored pattern parameters when the
            // config holds -1. For example, a config thickness of -1 with a stored thickness of 40
            // gives 40, while a config thickness of 25 gives 25 whatever is stored.
            case LIP_LINER: {
                // Pattern parameters are looked up by palette guid and pattern guid in the
                // database on every call.
                final MakeupPattern.PatternParams loadParams = PatternLoader.loadParams(YMKDatabase.getDatabase(), effectConfig.getPaletteGuid(), effectConfig.getPatternGuid());
                return LipLinerPayload.newBuilder()
                        .setType(effectConfig.getType())
                        .setThickness((effectConfig.getThickness() != -1) ? effectConfig.getThickness() : loadParams.getThickness())
                        .setSmoothness((effectConfig.getSmoothness() != -1) ? effectConfig.getSmoothness() : loadParams.getSmoothness())
                        .setSaturation(effectConfig.getSaturation())
                        .setLightness(effectConfig.getLightness())
                        .setWear(effectConfig.getWear())
                        .setCoverage(effectConfig.getCoverage())
                        .build();
            }
            // Lipstick combines three sources: the level range from the lipstick guid, the
            // lipstick info found by pattern guid, and gloss, shimmer and transparency from the
            // stored pattern.
            case LIP_STICK: {
                // Stays null when the config has no lipstick guid, and the pattern's own level
                // range is then kept.
                MakeupData.LipstickInfo lipstickInfo = null;
                if (!TextUtils.isEmpty(effectConfig.getLipstickGuid())) {
                    lipstickInfo = ItemUtils.findLipstickInfo(effectConfig.getLipstickGuid());
                }

                MakeupData.LipstickInfo findLipstickInfoByGuid = ItemUtils.findLipstickInfoByGuid(effectConfig.getPatternGuid());
                // When both lookups succeed, the guid of the pattern's info is kept but its
                // default and max levels are replaced by those from the lipstick guid.
                if (lipstickInfo != null && findLipstickInfoByGuid != null) {
                    findLipstickInfoByGuid = new MakeupData.LipstickInfo(findLipstickInfoByGuid.getGuid(), lipstickInfo.getDefaultLevel(), lipstickInfo.getMaxLevel());
                }

                // The shimmer values of the stored pattern are packed into one UIShimmer for the
                // payload.
                final MakeupPattern.PatternParams loadParams2 = PatternLoader.loadParams(YMKDatabase.getDatabase(), effectConfig.getPaletteGuid(), effectConfig.getPatternGuid());
                final int gloss = loadParams2.getGloss();
                final UIShimmer uiShimmer = new UIShimmer(loadParams2.getShimmerColor(), loadParams2.getShimmerIntensity(), loadParams2.getShimmerDensity(), loadParams2.getShimmerGranularity());
                final int transparency = loadParams2.getTransparency();
                // A missing lipstick info falls back to LipstickInfo.EMPTY, so the payload is
                // built even when neither lookup succeeds.
                final LipstickPayload lipstickPayload = new LipstickPayload(findLipstickInfoByGuid == null ? MakeupData.LipstickInfo.EMPTY : findLipstickInfoByGuid, gloss, uiShimmer, transparency);
                // The config's first and second levels are applied on top of the constructed
                // payload.
                lipstickPayload.setColorAdjustments(effectConfig.getFirstLevel(), effectConfig.getSecondLevel());
                return lipstickPayload;
            }
            case EYE_SHADOW:
                return new PatternSettings.PatternSettingsBuilder()
                        .setItems(effectConfig.getItems())
                        .build();

            // Skin toner carries only the width and height pair from the config.
            case SKIN_TONER:
                return new SizePair(effectConfig.getWidth(), effectConfig.getHeight());

            // For cube eyewear, the palette guid is treated as the mask guid, and the first mask's
            // JSON is loaded.
            case CUBE_EYEWEAR:
                return loadCubeEyewear(effectConfig.getPaletteGuid());

            // 3D eyewear reads two JSON sources: the mask of the SKU's own pattern and the first
            // stored mask of that pattern's guid. Each field takes the SKU mask's value when
            // non-empty, else the stored mask's, else the renderer's default value.
            case REAL_3D_EYEWEAR: {
                final String stringValue = effectConfig.getStringValue();
                // The SKU id comes from the config's string value; a missing SKU throws
                // IllegalStateException and stops the build.
                final com.google.common.base.Optional<SkuRecord> sku = SkuDao.querySku(YMKDatabase.getDatabase(), stringValue);
                if (!sku.isPresent()) {
                    throw new IllegalStateException("Can't find SKU '" + stringValue + "'");
                }
                final SkuRecord.SkuExtra skuExtra = sku.get().getExtraData();
                // The SKU's extra data is required because it holds the pattern guid and its mask
                // used below.
                Objects.requireNonNull(skuExtra, "extra data is null for SKU '" + stringValue + "'");
                final String guid = skuExtra.pattern.guid;
                // Only the first mask of the pattern guid is read as the fallback source.
                final List<MaskRecord> queryMasks = MaskDao.queryMasks(YMKDatabase.getDatabase(), guid);
                AlviRel.EyewearLayer eyewearLayer;
                // With no stored mask, the fallback layer is built from the empty string passed to
                // Gson.
                if (queryMasks.size() <= 0) {
                    eyewearLayer = new AlviRel.EyewearLayer(Codec.GSON.fromJson("", JsonObject.class));
                } else {
                    eyewearLayer = new AlviRel.EyewearLayer(Codec.GSON.fromJson(queryMasks.get(0).getJson(), JsonObject.class));
                }
                final CLMakeupLive3DFilter.MakeupRenderMode makeupRenderMode = new CLMakeupLive3DFilter.MakeupRenderMode();
                // The SKU's own pattern mask is the primary source consulted first for each field
                // below.
                final AlviRel.EyewearLayer eyewearLayer2 = new AlviRel.EyewearLayer(skuExtra.pattern.mask);
                // Values from the SKU's own pattern mask win over those of the first stored mask.
                makeupRenderMode.frameLength = ItemUtils.parseFloatValue(TextUtils.isEmpty(eyewearLayer2.get("frame_length")) ? eyewearLayer.get("frame_length") : eyewearLayer2.get("frame_length"), makeupRenderMode.frameLength);
                makeupRenderMode.bridgeLength = ItemUtils.parseFloatValue(TextUtils.isEmpty(eyewearLayer2.get("bridge_length")) ? eyewearLayer.get("bridge_length") : eyewearLayer2.get("bridge_length"), makeupRenderMode.bridgeLength);
                makeupRenderMode.frameTotalWidth = ItemUtils.parseFloatValue(TextUtils.isEmpty(eyewearLayer2.get("frame_total_width")) ? eyewearLayer.get("frame_total_width") : eyewearLayer2.get("frame_total_width"), makeupRenderMode.frameTotalWidth);
                // Anchor positions are parsed with an extra argument of 3, unlike the plain float
                // fields above.
                makeupRenderMode.leftAnchorPosition = ItemUtils.parseFloatScaled(TextUtils.isEmpty(eyewearLayer2.get("left_anchor_position")) ? eyewearLayer.get("left_anchor_position") : eyewearLayer2.get("left_anchor_position"), 3, makeupRenderMode.leftAnchorPosition);
                makeupRenderMode.rightAnchorPosition = ItemUtils.parseFloatScaled(TextUtils.isEmpty(eyewearLayer2.get("right_anchor_position")) ? eyewearLayer.get("right_anchor_position") : eyewearLayer2.get("right_anchor_position"), 3, makeupRenderMode.rightAnchorPosition);
                final CLMakeupLive3DFilter.MakeupRenderConfig makeupRenderConfig = new CLMakeupLive3DFilter.MakeupRenderConfig();
                makeupRenderConfig.lenColor1 = ItemUtils.parseColorValue(TextUtils.isEmpty(eyewearLayer2.get("len_color_1")) ? eyewearLayer.get("len_color_1") : eyewearLayer2.get("len_color_1"), makeupRenderConfig.lenColor1);
                makeupRenderConfig.lenDensity1 = ItemUtils.parseFloatValue(TextUtils.isEmpty(eyewearLayer2.get("len_density_1")) ? eyewearLayer.get("len_density_1") : eyewearLayer2.get("len_density_1"), makeupRenderConfig.lenDensity1);
                makeupRenderConfig.lenColor2 = ItemUtils.parseColorValue(TextUtils.isEmpty(eyewearLayer2.get("len_color_2")) ? eyewearLayer.get("len_color_2") : eyewearLayer2.get("len_color_2"), makeupRenderConfig.lenColor2);
                makeupRenderConfig.lenDensity2 = ItemUtils.parseFloatValue(TextUtils.isEmpty(eyewearLayer2.get("len_density_2")) ? eyewearLayer.get("len_density_2") : eyewearLayer2.get("len_density_2"), makeupRenderConfig.lenDensity2);
                makeupRenderConfig.lenColor3 = ItemUtils.parseColorValue(TextUtils.isEmpty(eyewearLayer2.get("len_color_3")) ? eyewearLayer.get("len_color_3") : eyewearLayer2.get("len_color_3"), makeupRenderConfig.lenColor3);
                makeupRenderConfig.lenDensity3 = ItemUtils.parseFloatValue(TextUtils.isEmpty(eyewearLayer2.get("len_density_3")) ? eyewearLayer.get("len_density_3") : eyewearLayer2.get("len_density_3"), makeupRenderConfig.lenDensity3);
                makeupRenderConfig.lenGradient1 = ItemUtils.parseBooleanValue(TextUtils.isEmpty(eyewearLayer2.get("len_gradient_1")) ? eyewearLayer.get("len_gradient_1") : eyewearLayer2.get("len_gradient_1"), makeupRenderConfig.lenGradient1);
                makeupRenderConfig.lenGradient1Position = ItemUtils.parseFloatValue(TextUtils.isEmpty(eyewearLayer2.get("len_gradient_1_position")) ? eyewearLayer.get("len_gradient_1_position") : eyewearLayer2.get("len_gradient_1_position"), makeupRenderConfig.lenGradient1Position);
                makeupRenderConfig.lenGradient1Range = ItemUtils.parseFloatValue(TextUtils.isEmpty(eyewearLayer2.get("len_gradient_1_range")) ? eyewearLayer.get("len_gradient_1_range") : eyewearLayer2.get("len_gradient_1_range"), makeupRenderConfig.lenGradient1Range);
                makeupRenderConfig.lenGradient2 = ItemUtils.parseBooleanValue(TextUtils.isEmpty(eyewearLayer2.get("len_gradient_2")) ? eyewearLayer.get("len_gradient_2") : eyewearLayer2.get("len_gradient_2"), makeupRenderConfig.lenGradient2);
                makeupRenderConfig.lenGradient2Position = ItemUtils.parseFloatValue(TextUtils.isEmpty(eyewearLayer2.get("len_gradient_2_position")) ? eyewearLayer.get("len_gradient_2_position") : eyewearLayer2.get("len_gradient_2_position"), makeupRenderConfig.lenGradient2Position);
                makeupRenderConfig.lenGradient2Range = ItemUtils.parseFloatValue(TextUtils.isEmpty(eyewearLayer2.get("len_gradient_2_range")) ? eyewearLayer.get("len_gradient_2_range") : eyewearLayer2.get("len_gradient_2_range"), makeupRenderConfig.lenGradient2Range);
                // Lenses are enabled when any of the three lens densities is zero or more; for
                // example, densities -1, -1 and 0.4 give hasLens true, while all three at -1 give
                // false.
                makeupRenderConfig.hasLens = (makeupRenderConfig.lenDensity1 >= 0.0f || makeupRenderConfig.lenDensity2 >= 0.0f || makeupRenderConfig.lenDensity3 >= 0.0f);
                // Frame opacity defaults to -1 when neither source has it, which marks it as
                // absent.
                final float parseFloatValue = ItemUtils.parseFloatValue(TextUtils.isEmpty(eyewearLayer2.get("frame_opacity")) ? eyewearLayer.get("frame_opacity") : eyewearLayer2.get("frame_opacity"), -1.0f);
                final boolean b = parseFloatValue >= 0.0f && parseFloatValue <= 100.0f;
                makeupRenderConfig.frameOpacity = parseFloatValue;
                // Frame opacity is enabled only when the value lies in 0..100 and the enable flag,
                // which defaults to true, is set. A value of 50 with no flag enables it; -1 or 120
                // keep it off even though frameOpacity still stores that value.
                makeupRenderConfig.enableFrameOpacity = (b && ItemUtils.parseBooleanValue(TextUtils.isEmpty(eyewearLayer2.get("enable_frame_opacity")) ? eyewearLayer.get("enable_frame_opacity") : eyewearLayer2.get("enable_frame_opacity"), true));
                return new EyewearValidator(makeupRenderConfig, makeupRenderMode);
            }
            case BLUSH:
                return new BlushStyle.Builder()
                        .setType(effectConfig.getBlushType())
                        .setColorRed(effectConfig.getColorRed())
                        .setColorGreen(effectConfig.getColorGreen())
                        .setColorBlue(effectConfig.getColorBlue())
                        .build();

            // Background looks up a background record whose guid is the config's occluder name.
            case BACKGROUND: {
                final List<BackgroundInfo> backgroundInfos = BackgroundInfoDao.INSTANCE.getByBackgroundGuids(YMKDatabase.getDatabase(), Collections.singletonList(effectConfig.getOccluderName()));
                // The first matching record is used; with none, the mode returns null instead of a
                // validator.
                final BackgroundInfo firstOrNull = !NullSafeCollections.isEmptyCollection(backgroundInfos) ? backgroundInfos.get(0) : null;
                // The validator setting copies guid, root folder, data, version and both sticker
                // lists from the record.
                return (firstOrNull != null) ? new BackgroundValidator.Builder()
                        .setSetting(new BackgroundValidator.BackgroundSetting(firstOrNull.guid, firstOrNull.rootFolder, firstOrNull.data, firstOrNull.version, firstOrNull.getForegroundStickers(), firstOrNull.getBackgroundStickers()))
                        .build() : null;
            }
            // Any other beauty mode has no payload here.
            default:
                return null;
        }
    }

    /**
     * Same as prepareMaskFileByGuid; it only delegates.
     */
    public static void prepareMaskFile(@NonNull final MakeupSessionState makeupSessionState, final MakeupType makeupType, @NonNull final String s) {
        prepareMaskFileByGuid(makeupSessionState, makeupType, s);
    }

    /**
     * Parses the string into effect keys and hands them to the converter, which stores the item
     * for this makeup type in the session.
     */
    public static void prepareMaskFileByGuid(@NonNull final MakeupSessionState makeupSessionState, final MakeupType makeupType, @NonNull final String s) {
        MakeupConverter.putItem(makeupSessionState, makeupType, EffectKeys.fromString(s));
    }

    /**
     * Like prepareMaskFileByGuid, but also passes the contour side so the converter can store the
     * item for that side; the string may be null here.
     */
    public static void prepareMaskWithStyle(@NonNull final MakeupSessionState makeupSessionState, final MakeupType makeupType, @Nullable final String s, final ContourSide contourSide) {
        MakeupConverter.putItemOfType(makeupSessionState, makeupType, EffectKeys.fromString(s), contourSide);
    }

    /**
     * Same as prepareMaskWithStyle; it only delegates.
     */
    public static void prepareMaskWithOpacity(@NonNull final MakeupSessionState makeupSessionState, @NonNull final MakeupType makeupType, @NonNull final String s, @NonNull final ContourSide contourSide) {
        prepareMaskWithStyle(makeupSessionState, makeupType, s, contourSide);
    }

    /**
     * Loads the palette for the given id through ItemUtils.
     */
    @NonNull
    public static MakeupData.Palette getPatternListByLook(@NonNull final String anObject) {
        return ItemUtils.loadPalette(anObject);
    }

    /**
     * Returns the masks of the given guid that are not used by any look, converted to data masks
     * in query order.
     */
    @NonNull
    public static List<MakeupData.Mask> queryPatternsByLook(@NonNull final String s) {
        final Collection<MaskRecord> c = new ArrayList<MaskRecord>();
        final List<MaskRecord> queryMasks = MaskDao.queryMasks(YMKDatabase.getDatabase(), s);
        for (final MaskRecord maskRecord : queryMasks) {
            // A mask is kept only when the look table has no look for its id.
            if (LookTable.queryLooks(YMKDatabase.getDatabase(), maskRecord.getId()).isEmpty()) {
                c.add(maskRecord);
            }
        }
        return toDataList(c);
    }

    /**
     * Loads the pattern and masks for the setting's primary guid, then the mask file for a guid
     * chosen by type.
     */
    public static void prepareMakeupPatternForEffect(@NonNull final MakeupSessionState makeupSessionState, final MakeupType makeupType, final EffectApplier.EffectSetting effectSetting) {
        prepareMakeupCamPatternAndMasks(makeupSessionState, makeupType, effectSetting.a);
        // Accessory types use field j, primary types use field a, and all other types use field b
        // for the mask file.
        prepareMaskFileByGuid(makeupSessionState, makeupType, makeupType.isAccessory() ? effectSetting.j : (MakeupTypeRules.isPrimaryType(makeupType) ? effectSetting.a : effectSetting.b));
    }

    /**
     * Loads the pattern for the guid and stores it as a session asset under that guid, but only
     * for the five types listed below; other types and unknown patterns leave the session
     * unchanged.
     */
    public static void applyPattern(@NonNull final MakeupSessionState makeupSessionState, final MakeupType makeupType, @NonNull final String s) {
        final MakeupData.Pattern2 loadPattern = ItemUtils.loadPattern(s);
        if (loadPattern == null) {
            return;
        }
        switch (makeupType) {
            case LIP_LINER:
            case FACE_CONTOUR:
            case HAIR_DYE:
            case EYE_BROW:
            case FACE_ART:
                makeupSessionState.putAsset(s, loadPattern);
                return;
            default:
        }
    }

    /**
     * Prepares every pattern entry of the config, primary and secondary: each distinct label gets
     * its pattern and masks, and each distinct path gets its mask file.
     */
    public static void prepareMasksForEffect(@NonNull final MakeupSessionState makeupSessionState, final MakeupType makeupType, final PatternConfig patternConfig) {
        final Collection<String> c = new HashSet<String>();
        final Collection<String> c2 = new HashSet<String>();
        // Both primary and secondary entries are read in one pass; the sets drop duplicate labels
        // and paths, so each is prepared once.
        for (final PatternConfig.PatternEntry patternEntry : com.google.common.collect.Iterables.concat(patternConfig.primaryPatterns, patternConfig.secondaryPatterns)) {
            c.add(patternEntry.label);
            c2.add(patternEntry.path);
        }
        // HashSet iteration order is unspecified, so labels are prepared in no fixed order; all
        // labels finish before any path is handled.
        final Iterator<String> iterator = c.iterator();
        while (iterator.hasNext()) {
            prepareMakeupCamPatternAndMasks(makeupSessionState, makeupType, iterator.next());
        }
        final Iterator<String> iterator2 = c2.iterator();
        while (iterator2.hasNext()) {
            prepareMaskFileByGuid(makeupSessionState, makeupType, iterator2.next());
        }
    }

    /**
     * Prepares the highlight and contour parts of a face contour effect; each part is skipped when
     * null. Pattern and masks always come from the part's primary guid, while the styled mask uses
     * the primary guid for primary types and the secondary guid otherwise, together with that
     * part's side.
     */
    public static void prepareEyeMasks(@NonNull final MakeupSessionState makeupSessionState, @NonNull final MakeupType makeupType, final FaceContourEffect faceContourSetting) {
        if (faceContourSetting.getHighlight() != null) {
            prepareMakeupCamPatternAndMasks(makeupSessionState, makeupType, faceContourSetting.getHighlight().getPrimaryGuid());
            prepareMaskWithStyle(makeupSessionState, makeupType, MakeupTypeRules.isPrimaryType(makeupType) ? faceContourSetting.getHighlight().getPrimaryGuid() : faceContourSetting.getHighlight().getSecondaryGuid(), faceContourSetting.getHighlight().getSide());
        }
        if (faceContourSetting.getContour() != null) {
            prepareMakeupCamPatternAndMasks(makeupSessionState, makeupType, faceContourSetting.getContour().getPrimaryGuid());
            prepareMaskWithStyle(makeupSessionState, makeupType, MakeupTypeRules.isPrimaryType(makeupType) ? faceContourSetting.getContour().getPrimaryGuid() : faceContourSetting.getContour().getSecondaryGuid(), faceContourSetting.getContour().getSide());
        }
    }

    /**
     * Returns the palette's cached colors at once when present. Otherwise the colors are parsed
     * when the Single is subscribed, stored back in the palette, and emitted as an unmodifiable
     * list.
     */
    @NonNull
    public static io.reactivex.Single<List<MakeupData.ColorItem>> getPatternListAsync(@NonNull final MakeupData.Palette palette) {
        final List<MakeupData.ColorItem> colors = palette.getColors();
        if (!NullSafeCollections.isEmptyCollection(colors)) {
            return io.reactivex.Single.just(colors);
        }
        // Parsing is deferred to subscription, so the thread it runs on is decided by the caller's
        // scheduler.
        return io.reactivex.Single.fromCallable(() -> getUnmodifiablePatternList(palette));
    }

    /**
     * Synchronous form of getPatternListAsync: parses colors from the color set guid only when the
     * palette has none, and caches them in the palette.
     */
    @NonNull
    public static List<MakeupData.ColorItem> getPatternList(@NonNull final MakeupData.Palette palette) {
        List<MakeupData.ColorItem> colors = palette.getColors();
        // A null or empty cached list counts as missing, so a palette whose parse gave an empty
        // list is parsed again on the next call.
        if (NullSafeCollections.isEmptyCollection(colors)) {
            colors = ItemUtils.parseColorItems(palette.getColorSetGuid());
            palette.setColors(colors);
        }
        return colors;
    }

    /**
     * Parses again on every call, overwriting the palette's cached colors, and wraps the result so
     * callers cannot change it.
     */
    @NonNull
    public static List<MakeupData.ColorItem> getUnmodifiablePatternList(@NonNull final MakeupData.Palette palette) {
        final List<MakeupData.ColorItem> colorItems = ItemUtils.parseColorItems(palette.getColorSetGuid());
        palette.setColors(colorItems);
        return Collections.unmodifiableList((List<? extends MakeupData.ColorItem>) colorItems);
    }

    /**
     * Builds cube eyewear textures and renderer config from the JSON of the first mask of the
     * given guid. Four textures are required and two are optional; every error, including JSON
     * parsing and image loading, is rethrown through Exceptions.propagate.
     */
    @NonNull
    public static CubeEyewearValidator loadCubeEyewear(final String s) {
        final List<MaskRecord> queryMasks = MaskDao.queryMasks(YMKDatabase.getDatabase(), s);
        // Only the first mask is read; with no mask for the guid, get(0) throws before the try
        // block.
        final String json = queryMasks.get(0).getJson();
        try {
            final JSONObject jsonObject = new JSONObject(json);
            // Each required texture goes through loadImage, so a missing or undecodable image
            // throws and stops the whole build.
            final io.reactivex.functions.Function<String, Bitmap> create = key -> loadImage(jsonObject, key);
            final Map<String, Bitmap> concurrentMap = new ConcurrentHashMap<String, Bitmap>();
            // Texture keys end in "_texture", while their JSON path keys end in "_src".
            concurrentMap.put("front_texture", create.apply("front_src"));
            concurrentMap.put("left_texture", create.apply("left_src"));
            concurrentMap.put("right_texture", create.apply("right_src"));
            concurrentMap.put("env_region_texture", create.apply("env_region_src"));
            // The environment map and frame textures are optional and are added only when their
            // path is present and the image can be decoded.
            final String optString = jsonObject.optString("env_map_src");
            final Bitmap envMapBitmap = TextUtils.isEmpty(optString) ? null : BitmapFactory.decodeFile(optString);
            if (envMapBitmap != null) {
                concurrentMap.put("env_map_texture", envMapBitmap);
            }
            final String optString2 = jsonObject.optString("env_frame_src");
            final Bitmap envFrameBitmap = TextUtils.isEmpty(optString2) ? null : BitmapFactory.decodeFile(optString2);
            if (envFrameBitmap != null) {
                concurrentMap.put("env_frame_texture", envFrameBitmap);
            }
            // Each field below keeps the renderer's default value when the key is absent, because
            // the current field value is passed as the default.
            final CLMakeupLiveCubeEyewearFilter.CubeRenderConfig cubeRenderConfig = new CLMakeupLiveCubeEyewearFilter.CubeRenderConfig();
            cubeRenderConfig.frontLeftAnchor = ItemUtils.parseFloatArrayField("front_left_anchor", jsonObject, 2, cubeRenderConfig.frontLeftAnchor);
            cubeRenderConfig.frontRightAnchor = ItemUtils.parseFloatArrayField("front_right_anchor", jsonObject, 2, cubeRenderConfig.frontRightAnchor);
            cubeRenderConfig.leftEarAnchor = ItemUtils.parseFloatArrayField("left_ear_anchor", jsonObject, 2, cubeRenderConfig.leftEarAnchor);
            cubeRenderConfig.leftFrontAnchor = ItemUtils.parseFloatArrayField("left_front_anchor", jsonObject, 2, cubeRenderConfig.leftFrontAnchor);
            cubeRenderConfig.rightEarAnchor = ItemUtils.parseFloatArrayField("right_ear_anchor", jsonObject, 2, cubeRenderConfig.rightEarAnchor);
            cubeRenderConfig.rightFrontAnchor = ItemUtils.parseFloatArrayField("right_front_anchor", jsonObject, 2, cubeRenderConfig.rightFrontAnchor);
            cubeRenderConfig.eyewearScale = ItemUtils.parseFloatField("eyewear_scale", jsonObject, cubeRenderConfig.eyewearScale);
            cubeRenderConfig.leftSideDegree = ItemUtils.parseFloatField("left_side_degree", jsonObject, cubeRenderConfig.leftSideDegree);
            cubeRenderConfig.rightSideDegree = ItemUtils.parseFloatField("right_side_degree", jsonObject, cubeRenderConfig.rightSideDegree);
            cubeRenderConfig.frontScale = ItemUtils.parseFloatField("front_scale", jsonObject, cubeRenderConfig.frontScale);
            cubeRenderConfig.leftScale = ItemUtils.parseFloatField("left_scale", jsonObject, cubeRenderConfig.leftScale);
            cubeRenderConfig.rightScale = ItemUtils.parseFloatField("right_scale", jsonObject, cubeRenderConfig.rightScale);
            cubeRenderConfig.depth = ItemUtils.parseFloatField("depth", jsonObject, cubeRenderConfig.depth);
            cubeRenderConfig.frameLength = ItemUtils.parseFloatField("frame_length", jsonObject, cubeRenderConfig.frameLength);
            cubeRenderConfig.bridgeLength = ItemUtils.parseFloatField("bridge_length", jsonObject, cubeRenderConfig.bridgeLength);
            cubeRenderConfig.templeLength = ItemUtils.parseFloatField("temple_length", jsonObject, cubeRenderConfig.templeLength);
            cubeRenderConfig.frameTotalWidth = ItemUtils.parseFloatField("frame_total_width", jsonObject, cubeRenderConfig.frameTotalWidth);
            cubeRenderConfig.envMode = ItemUtils.parseFloatField("env_mode", jsonObject, cubeRenderConfig.envMode);
            // The environment tile is read as a two-element array whose default is the current X
            // and Y pair, then split back into the two fields.
            final float[] parseFloatArrayField = ItemUtils.parseFloatArrayField("env_tile", jsonObject, 2, new float[]{cubeRenderConfig.envTileX, cubeRenderConfig.envTileY});
            cubeRenderConfig.envTileX = parseFloatArrayField[0];
            cubeRenderConfig.envTileY = parseFloatArrayField[1];
            cubeRenderConfig.envIntensity = ItemUtils.parseFloatField("env_intensity", jsonObject, cubeRenderConfig.envIntensity);
            cubeRenderConfig.envFrameMode = ItemUtils.parseFloatField("env_frame_mode", jsonObject, cubeRenderConfig.envFrameMode);
            final float[] parseFloatArrayField2 = ItemUtils.parseFloatArrayField("env_frame_tile", jsonObject, 2, new float[]{cubeRenderConfig.envFrameTileX, cubeRenderConfig.envFrameTileY});
            cubeRenderConfig.envFrameTileX = parseFloatArrayField2[0];
            cubeRenderConfig.envFrameTileY = parseFloatArrayField2[1];
            cubeRenderConfig.envFrameIntensity = ItemUtils.parseFloatField("env_frame_intensity", jsonObject, cubeRenderConfig.envFrameIntensity);
            cubeRenderConfig.lenColor1 = ItemUtils.parseColorField("len_color_1", jsonObject, cubeRenderConfig.lenColor1);
            cubeRenderConfig.lenDensity1 = ItemUtils.parseFloatField("len_density_1", jsonObject, cubeRenderConfig.lenDensity1);
            cubeRenderConfig.lenColor2 = ItemUtils.parseColorField("len_color_2", jsonObject, cubeRenderConfig.lenColor2);
            cubeRenderConfig.lenDensity2 = ItemUtils.parseFloatField("len_density_2", jsonObject, cubeRenderConfig.lenDensity2);
            cubeRenderConfig.lenColor3 = ItemUtils.parseColorField("len_color_3", jsonObject, cubeRenderConfig.lenColor3);
            cubeRenderConfig.lenDensity3 = ItemUtils.parseFloatField("len_density_3", jsonObject, cubeRenderConfig.lenDensity3);
            cubeRenderConfig.lenGradient1 = ItemUtils.parseBooleanField("len_gradient_1", jsonObject, cubeRenderConfig.lenGradient1);
            cubeRenderConfig.lenGradient1Position = ItemUtils.parseFloatField("len_gradient_1_position", jsonObject, cubeRenderConfig.lenGradient1Position);
            cubeRenderConfig.lenGradient1Range = ItemUtils.parseFloatField("len_gradient_1_range", jsonObject, cubeRenderConfig.lenGradient1Range);
            cubeRenderConfig.lenGradient2 = ItemUtils.parseBooleanField("len_gradient_2", jsonObject, cubeRenderConfig.lenGradient2);
            cubeRenderConfig.lenGradient2Position = ItemUtils.parseFloatField("len_gradient_2_position", jsonObject, cubeRenderConfig.lenGradient2Position);
            cubeRenderConfig.lenGradient2Range = ItemUtils.parseFloatField("len_gradient_2_range", jsonObject, cubeRenderConfig.lenGradient2Range);
            // Same lens rule as 3D eyewear: any density of zero or more turns lenses on.
            cubeRenderConfig.hasLens = (cubeRenderConfig.lenDensity1 >= 0.0f || cubeRenderConfig.lenDensity2 >= 0.0f || cubeRenderConfig.lenDensity3 >= 0.0f);
            // Same opacity rule as 3D eyewear: -1 when absent, enabled only within 0..100 and when
            // the flag, default true, is set.
            final float parseFloatField = ItemUtils.parseFloatField("frame_opacity", jsonObject, -1.0f);
            final boolean b = parseFloatField >= 0.0f && parseFloatField <= 100.0f;
            cubeRenderConfig.frameOpacity = parseFloatField;
            cubeRenderConfig.enableFrameOpacity = (b && ItemUtils.parseBooleanField("enable_frame_opacity", jsonObject, true));
            return new CubeEyewearValidator(concurrentMap, cubeRenderConfig);
        } catch (final Throwable t) {
            throw Exceptions.propagate(t);
        }
    }

    /**
     * Loads a look's effects once: it reads the look's effect ids, looks each up through
     * EffectLookup, drops the placeholder results, and adds the rest in id order. Blocks the
     * caller until every lookup has finished.
     */
    public static void ensureEffectsLoaded(@NonNull final MakeupData.LookCollection lookCollection) {
        // A collection already marked loaded is returned untouched, so repeat calls cost nothing.
        if (lookCollection.loaded) {
            return;
        }
        final Trace.TraceSection begin = Trace.begin("PanelDataCenter", "EffectInfoDao::getIdsByLookId");
        // Placeholder effect given to the lookup and then removed by the filter, so lookups with
        // nothing to return do not reach the list.
        final MakeupData.Effect effect = new MakeupData.Effect(MakeupType.UNDEFINED, "", Collections.emptyList(), null, "", null);
        final List list = new ArrayList<>();
        list.addAll(EffectIdDao.queryIdsByLook(YMKDatabase.getDatabase(), lookCollection.getId()));
        begin.close();
        // flatMap may finish lookups in any order; the list is gathered into one future and
        // awaited here.
        final List effects = (List) FutureUtils.awaitResult(io.reactivex.Observable.fromIterable(list).flatMap(new EffectLookup(lookCollection, effect)).filter(new NotEqualFilter(effect)).toList().toFuture());
        // Keep the loaded effects in the order of their ids.
        lookCollection.addEffects(com.google.common.collect.Ordering.explicit(list).onResultOf(DataExtractor.INSTANCE).sortedCopy(effects));
    }

    /**
     * Loads the look's effects if needed and returns the collection's list.
     */
    public static List<MakeupData.Effect> getEffects(@NonNull final MakeupData.LookCollection lookCollection) {
        ensureEffectsLoaded(lookCollection);
        return lookCollection.getEffects();
    }

    /**
     * Loads the look's effects, then prepares them for the session group by group and waits until
     * all are done. The two trace sections time the loading and the preparing separately.
     */
    public static void prepareEffectsOfLook(@NonNull final MakeupData.LookCollection lookCollection, @NonNull final MakeupSessionState makeupSessionState) {
        final Trace.TraceSection begin = Trace.begin("PanelDataCenter", "prepareEffectsOfLook");
        ensureEffectsLoaded(lookCollection);
        begin.close();
        final Trace.TraceSection begin2 = Trace.begin("PanelDataCenter", "prepareMakeupCamXXX");
        // Effects are grouped by the ListExtractor key; concatMapSingle turns each group into one
        // Single, one group at a time, and EffectPreparer then prepares the result against the
        // session.
        FutureUtils.awaitResult(
                io.reactivex.Observable.fromIterable(lookCollection.getEffects())
                        .groupBy(ListExtractor.getInstance())
                        .concatMapSingle(ObjectIdExtractor.getInstance())
                        .flatMap(new EffectPreparer(makeupSessionState)).toList().toFuture());
        begin2.close();
    }

    /**
     * A null guid is ignored. Otherwise the pattern is stored first and the masks second, each in
     * its own trace section.
     */
    public static void prepareMakeupCamPatternAndMasks(@NonNull final MakeupSessionState makeupSessionState, final MakeupType makeupType, @Nullable final String s) {
        if (s == null) {
            return;
        }
        final Trace.TraceSection begin = Trace.begin("PanelDataCenter", "prepareMakeupCamPattern");
        applyPattern(makeupSessionState, makeupType, s);
        begin.close();
        final Trace.TraceSection begin2 = Trace.begin("PanelDataCenter", "prepareMakeupCamMasks");
        prepareMaskList(makeupSessionState, makeupType, s);
        begin2.close();
    }

    /**
     * Loads the masks for the guid and stores them in the session under that same guid; an empty
     * result stores nothing.
     */
    public static void prepareMaskList(@NonNull final MakeupSessionState makeupSessionState, final MakeupType makeupType, @Nullable final String s) {
        final Trace.TraceSection begin = Trace.begin("PanelDataCenter", "TemplateUtils::getPatternMasks");
        List<String> sourceNames;
        List<MakeupData.Mask> list2;
        // Accessories without a pattern fall back to the first default source.
        if (TextUtils.isEmpty(s) && (makeupType == MakeupType.EYE_CONTACT || makeupType == MakeupType.EYE_WEAR || makeupType == MakeupType.HAIR_BAND || makeupType == MakeupType.NECKLACE || makeupType == MakeupType.EARRINGS) && !NullSafeCollections.isEmptyCollection(sourceNames = ItemUtils.getSourceNames(makeupType, MakeupData.PaletteSource.DEFAULT))) {
            list2 = ItemUtils.loadMasks(sourceNames.get(0));
        } else {
            list2 = ItemUtils.loadMasks(s);
        }
        begin.close();
        if (!NullSafeCollections.isEmptyCollection(list2)) {
            // The list is stored under the given key even when masks came from the fallback source
            // name, so an empty guid becomes the key.
            makeupSessionState.putAssetList(s, list2);
        }
    }

    /**
     * Converts each mask record with ItemUtils.toMask, keeping iteration order.
     */
    @NonNull
    public static List<MakeupData.Mask> toDataList(final Iterable<MaskRecord> iterable) {
        final List<MakeupData.Mask> list = new ArrayList<MakeupData.Mask>();
        final Iterator<MaskRecord> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            list.add(ItemUtils.toMask(iterator.next()));
        }
        return list;
    }

    /**
     * Camera mode with a display label; the label is what fromLabel matches.
     */
    public enum CamMode {
        EDIT("Edit"),
        LIVE("Live"),
        ALL("All");

        private final String label;

        private CamMode(final String label) {
            this.label = label;
        }

        /**
         * Case-insensitive label match: "live" gives LIVE. Unknown text, and null, give EDIT.
         */
        public static CamMode fromLabel(final String s) {
            final CamMode[] array;
            final int length = (array = values().clone()).length;
            int i = 0;
            while (i < length) {
                final CamMode camMode = array[i];
                if (camMode.label.equalsIgnoreCase(s)) {
                    return camMode;
                }
                ++i;
            }
            return CamMode.EDIT;
        }
    }

    /**
     * Makeup style with a stored label; fromLabel matches it exactly.
     */
    public enum MakeupStyle {
        NATURAL("Natural"),
        COSTUME("Costume"),
        USERMADE("UserMade"),
        NONE("None");

        private final String label;

        private MakeupStyle(final String label) {
            this.label = label;
        }

        /**
         * Case-sensitive label match: "UserMade" gives USERMADE, while "usermade" or null gives
         * NONE.
         */
        public static MakeupStyle fromLabel(final String s) {
            final MakeupStyle[] array;
            final int length = (array = values().clone()).length;
            int i = 0;
            while (i < length) {
                final MakeupStyle makeupStyle = array[i];
                if (makeupStyle.label.equals(s)) {
                    return makeupStyle;
                }
                ++i;
            }
            return MakeupStyle.NONE;
        }
    }

    /**
     * Database access for sku sets, their items and their patterns. The Rx methods run on the io
     * scheduler; the direct queries assert a worker thread.
     */
    public abstract static class SkuSetDao {

        /**
         * Wraps the sync in a Completable on the io scheduler; nothing runs until it is
         * subscribed.
         */
        public static io.reactivex.Completable syncSkuSetDBWithServer(final Iterable<ResponseV1.SkuSetResult> skuSetResults, final boolean replace) {
            Logger.debug("PanelDataCenter", "Start syncSkuSetDBWithServer");
            return io.reactivex.Completable.fromAction(SkuSetSyncAction.create(skuSetResults, replace)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        }

        /**
         * Looks up sku set ids for the given value on the io scheduler, running when subscribed.
         */
        public static io.reactivex.Single<List<String>> querySkuSetIds(final String s) {
            return io.reactivex.Single.fromCallable(SkuSetIdQuery.create(s)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        }

        /**
         * Loads the sku sets for the given ids on the io scheduler, running when subscribed.
         */
        public static io.reactivex.Single<List<SkuSet>> querySkuSets(final List<String> skuSetIds) {
            return io.reactivex.Single.fromCallable(SkuSetQuery.create(skuSetIds)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        }

        /**
         * Brings stored sku sets in line with server results. A new id is inserted. A newer server
         * lastModified replaces the stored set: stored 100 against server 120 deletes and
         * reinserts it. An equal or older server time only clears a set's deleted flag. When
         * replace is true, stored sets the server did not send are deleted.
         */
        public static void syncSkuSets(@NonNull final SQLiteDatabase database, final Iterable skuSetResults, final boolean replace) {
            final Map<String, SkuSet> storedSkuSets = SkuSetTable.queryAll(database);
            // The key set is a view of the stored map, so each id removed below also leaves the
            // map; after the loop only ids the server did not send remain.
            final Set<String> staleIds = storedSkuSets.keySet();
            for (final ResponseV1.SkuSetResult skuSetResult : (Iterable<ResponseV1.SkuSetResult>) skuSetResults) {
                final SkuSet storedSkuSet = storedSkuSets.get(skuSetResult.skuSetId);
                if (storedSkuSet == null) {
                    insertSkuSet(database, skuSetResult, false);
                    continue;
                }
                // Only a strictly newer server time replaces the set; equal times keep the stored
                // rows.
                if (storedSkuSet.getLastModified() < skuSetResult.lastModified) {
                    deleteSkuSet(database, skuSetResult.skuSetId);
                    insertSkuSet(database, skuSetResult, false);
                } else if (storedSkuSet.isDeleted()) {
                    final List list = Collections.singletonList(skuSetResult.skuSetId);
                    try {
                        database.execSQL(DbUtility.firstOf("UPDATE " + YMKDatabase.getTableName(database, "SkuSet")
                                + " SET IsDeleted = 0 WHERE SkuSetID IN (" + DbUtility.joinEscaped(list) + ")"));
                    } catch (final Throwable e) {
                        Logger.errorWithException("SkuSetDao", "[resetIsDeletedFlag]", e);
                        throw Exceptions.propagate(e);
                    }
                }
                // Every id the server sent is removed here, whichever branch ran, so it is never
                // treated as stale.
                staleIds.remove(skuSetResult.skuSetId);
            }
            // Without replace, stored sets the server left out are kept.
            if (replace) {
                // Sku sets no longer sent by the server are removed.
                for (final String staleId : staleIds) {
                    final SkuSet staleSkuSet = storedSkuSets.get(staleId);
                    if (!staleSkuSet.isDeleted()) {
                        deleteSkuSet(database, staleId);
                    }
                }
            }
        }

        /**
         * Must run on a worker thread; the delete runs inside one transaction through
         * SkuSetDeleteTransaction.
         */
        public static void deleteSkuSet(@NonNull final SQLiteDatabase database, final String skuSetId) {
            ThreadChecks.assertWorkerThread();
            DbUtility.runInTransaction(database, SkuSetDeleteTransaction.create(database, skuSetId));
        }

        /**
         * Writes one server sku set as a set row, one item row per item and one pattern row per
         * pattern. The set is stored with its deleted flag false.
         */
        public static void insertSkuSet(@NonNull final SQLiteDatabase database, final ResponseV1.SkuSetResult skuSetResult, final boolean deleted) {
            final SkuSet.Builder builder = new SkuSet.Builder(skuSetResult.skuSetId)
                    .setType(skuSetResult.type)
                    .setVendor(skuSetResult.vendor)
                    .setCustomerId(skuSetResult.customerId)
                    .setLastModified(skuSetResult.lastModified)
                    .setMakeupVersion(skuSetResult.makeupVersion);
            final SkuSet.Metadata metadata = new SkuSet.Metadata();
            metadata.name = skuSetResult.name;
            metadata.thumbnail = skuSetResult.thumbnail;
            metadata.shoppingUrl = skuSetResult.shoppingUrl;
            // The set row goes in before its items and patterns, which refer to it by sku set id.
            SkuSetTable.insert(database, builder.setMetadata(metadata).setDeleted(false).build());
            // Each item starts with extra data holding an empty JSON map.
            for (final ResponseV1.SkuItemResult itemResult : skuSetResult.getItems()) {
                SkuItemTable.insert(database,
                        new SkuItem.Builder(skuSetResult.skuSetId)
                                .setSkuGuid(itemResult.skuGuid)
                                .setItemGuid(itemResult.itemGuid)
                                .setExtraData(Codec.GSON.toJson(Collections.emptyMap()))
                                .build());
            }
            // Pattern metadata keeps the thumbnail, color references and ombre settings from the
            // server.
            for (final ResponseV1.PatternResult patternResult : skuSetResult.getPatterns()) {
                final SkuPattern.Builder patternBuilder = new SkuPattern.Builder(skuSetResult.skuSetId).setPatternGuid(patternResult.patternGuid);
                final SkuPattern.Metadata patternMetadata = new SkuPattern.Metadata();
                patternMetadata.thumbnail = patternResult.thumbnail;
                patternMetadata.colorReferences = patternResult.getColorReferences();
                patternMetadata.ombreRange = patternResult.ombreRange;
                patternMetadata.ombreLineOffset = patternResult.ombreLineOffset;
                SkuPatternTable.insert(database, patternBuilder.setMetadata(patternMetadata).build());
            }
        }

        /**
         * Worker thread only; returns the stored set for the id, if any.
         */
        public static com.google.common.base.Optional<SkuSet> querySkuSet(final String skuSetId) {
            ThreadChecks.assertWorkerThread();
            return SkuSetTable.query(YMKDatabase.getDatabase(), skuSetId);
        }

        /**
         * Pairs each color reference of the set's first supported pattern with the set item whose
         * guid equals the reference's palette guid. References without a matching item are logged
         * and skipped. No patterns, or a first pattern without metadata, give an empty list after
         * an error log.
         */
        public static List<Pair<SkuItem, SkuPattern.ColorReference>> getSkuSetItemAndColorReferencePairs(final String skuSetId) {
            ThreadChecks.assertWorkerThread();
            final List<SkuPattern> supportedPatterns = getSupportedPatterns(skuSetId);
            final StringBuilder builder;
            if (NullSafeCollections.isEmptyCollection(supportedPatterns)) {
                builder = new StringBuilder("[getSkuSetItemAndColorReferencePairs] suppotredPatterns is empty, skuSetId=");
            } else {
                // Only the first pattern's metadata is read; any other patterns of the set are
                // ignored.
                final SkuPattern.Metadata metadata = supportedPatterns.get(0).getMetadata();
                if (metadata != null) {
                    final Collection<SkuItem> skuItems = SkuItemTable.queryBySkuSetId(YMKDatabase.getDatabase(), skuSetId);
                    final com.google.common.collect.ImmutableList.Builder pairs = com.google.common.collect.ImmutableList.builder();
                    // Each reference scans all items and takes the first match, so duplicate item
                    // guids resolve to the first item in query order.
                    for (final SkuPattern.ColorReference colorReference : metadata.colorReferences) {
                        SkuItem matchedItem = null;
                        for (final SkuItem skuItem : skuItems) {
                            if (colorReference.paletteGuid.equals(skuItem.getGuid())) {
                                matchedItem = skuItem;
                                break;
                            }
                        }
                        if (matchedItem == null) {
                            Logger.error("PanelDataCenter",
                                    "skuSetId guid=" + skuSetId + " without skuSetItem guid=" + colorReference.paletteGuid
                                            + " which in supportedPattern");
                        } else {
                            pairs.add(Pair.create(matchedItem, colorReference));
                        }
                    }
                    return pairs.build();
                }
                // Reached only when the first pattern has null metadata; the log message names
                // that case.
                builder = new StringBuilder("[getSkuSetItemAndColorReferencePairs] supportedPattern.getMetadata() is null, skuSetId=");
            }
            Logger.error("PanelDataCenter", builder.append(skuSetId).toString());
            return Collections.emptyList();
        }

        /**
         * Worker thread only; returns the stored patterns for the set id.
         */
        public static List<SkuPattern> getSupportedPatterns(final String skuSetId) {
            ThreadChecks.assertWorkerThread();
            return SkuPatternTable.queryBySkuSetId(YMKDatabase.getDatabase(), skuSetId);
        }
    }

    /**
     * Session type with no members of its own; everything comes from JsonBackedModel.
     */
    public static final class CameraSession extends JsonBackedModel {
    }

    public static final class LookSession extends JsonBackedModel {
    }

    /**
     * Base for models backed by a TemplateData, which each instance creates in its initializer.
     */
    public abstract static class JsonBackedModel {
        public final TemplateData templateData;

        {
            // Each instance gets its own TemplateData, so the final field is set before any
            // constructor body runs.
            templateData = new TemplateData();
        }

        /**
         * Serializes by delegating to the template data; subclasses cannot override this.
         */
        public final JSONObject toJson() {
            return templateData.toJson();
        }
    }
}
