/*
 * Turns a MakeupSessionState into a SkuConfig that describes each enabled makeup effect as a typed
 * SKU entry. buildMakeup walks the MakeupType values, filters the buildable ones and hands each to
 * a per-type builder, most of which start from buildItemBase for the shared record, tags, colors
 * and strength. SkuRecords live in the static itemCache, keyed by state, then type, then
 * ContourSide; putItem and putItemOfType fill it and getDefaultItem and getItem read it, so a
 * record must be put before a build to appear in the result.
 */
package app.makeup3;

import android.text.TextUtils;

import sku.SkuRecord;
import app.makeup2.FaceContourEffect;
import app.makeup2.FaceContourSettingHelper;
import app.makeup2.HairDyePayload;
import app.makeup2.LipLinerPayload;
import app.makeup2.MakeupData;
import app.makeup2.MakeupSessionState;
import app.makeup2.PatternConfig;
import app.makeup2.PatternSettings;
import app.sku.SkuConfig;
import beauty.ContourSide;
import beauty.MakeupType;
import app.util.UriUtils;
import com.google.common.collect.Lists;
import app.panel.ItemUtils;
import app.core.NullSafeCollections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public
abstract
class MakeupConverter
{
    // Registered items per session state, makeup type and contour side.
    public static final Map<MakeupSessionState, Map<MakeupType, Map<ContourSide, SkuRecord>>> itemCache = new HashMap<>();


    /**
     * Each buildable type sets its own field of the result, and a later setter call replaces an
     * earlier one; if EYE_WEAR and CUBE_EYEWEAR are both enabled, whichever comes later in
     * MakeupType.values() order ends up as the template.
     */
    public static
    SkuConfig buildMakeup(MakeupSessionState state)
    {
        SkuConfig info = new SkuConfig();

        info.setIndex(70);

        for (MakeupType value : MakeupType.values()) {
            // Besides being enabled, a type must have a primary tag unless it is one of the six
            // types named here; e.g. an enabled BLUSH with a null primary tag is skipped, while an
            // enabled FACE_CONTOUR is built without one.
            boolean buildable = state.isEnabled(value) && (
                        value == MakeupType.FACE_RESHAPE ||
                        value == MakeupType.EYE_SIZE ||
                        value == MakeupType.SKIN_TONER ||
                        value == MakeupType.HAIR_DYE ||
                        state.getPrimaryTag(value) != null ||
                        value == MakeupType.FACE_CONTOUR ||
                        value == MakeupType.EARRINGS);


            if (!buildable) {
                continue;
            }

            // The switch has no default, so a buildable type without a case here adds nothing to
            // the result.
            switch (value) {
                case SKIN_TONER: {
                    SkuConfig.Sku base = buildItemBase(state, MakeupType.SKIN_TONER);
                    info.setPaletteSku(
                                new SkuConfig.PaletteSku(
                                            base.getSku(),
                                            base.getPaletteId(),
                                            base.getVariantId(),
                                            base.getColors(),
                                            base.getStrength()));
                    break;
                }
            case HAIR_DYE:
                info.setMaskSku(buildHairDye(state));
                break;
            case EYE_SHADOW:
                info.setUnitSku(buildEyeShadow(state));
                break;
            case EYE_LASHES:
                info.setSecondarySku(buildItemBase(state, MakeupType.EYE_LASHES));
                break;
            case EYE_LINES:
                info.setPrimarySku(buildItemBase(state, MakeupType.EYE_LINES));
                break;
            case EYE_BROW: {
                SkuConfig.Sku base = buildItemBase(state, MakeupType.EYE_BROW);
                info.setAdjustment(new SkuConfig.AdjustmentSku(
                            base.getSku(),
                            base.getPatternId(),
                            base.getPaletteId(),
                            base.getVariantId(),
                            base.getColors(),
                            base.getStrength(),
                            state.getRenderQuality()));
                break;
            }
            // Colors come from a fresh copy of the effect metadata rather than the base list, and
            // the state's face count is added.
            case EYE_CONTACT: {
                MakeupType type = MakeupType.EYE_CONTACT;
                SkuConfig.Sku base = buildItemBase(state, type);
                info.setSizeSku(new SkuConfig.SizeSku(
                            base.getSku(),
                            base.getPatternId(),
                            base.getPaletteId(),
                            base.getVariantId(),
                            new ArrayList<>(UriUtils.copyList(state.getEffectMetadata(type))),
                            base.getStrength(),
                            state.getFaceCount()));
                break;
            }
            case EYE_WEAR:
                info.setTemplate(buildEyewear(state, MakeupType.EYE_WEAR));
                break;
            case CUBE_EYEWEAR:
                info.setTemplate(buildEyewear(state, MakeupType.CUBE_EYEWEAR));
                break;
            case EARRINGS:
                info.setStyle(buildEarrings(state));
                break;
            case BLUSH:
                info.setTertiarySku(buildItemBase(state, MakeupType.BLUSH));
                break;
            case FACE_CONTOUR: {
                // Both slots are built from the same base: highlight into the alternate color
                // slot, contour into the main one; a null setting item gives a placeholder entry,
                // as buildFaceContour shows.
                info.setAltColorSku(buildFaceContour(state, FaceContourSettingHelper.getHighlightItem(state)));
                info.setColorSku(buildFaceContour(state, FaceContourSettingHelper.getContourItem(state)));
                break;
            }
            case LIP_LINER:
                info.setColorUnitSku(buildLipLiner(state));
                break;
            case LIP_STICK: {
                // The PatternSku gets a new list, not the state's own metadata list.
                List<MakeupData.ColorItem> colors = new ArrayList<>();

                MakeupType type = MakeupType.LIP_STICK;
                List<MakeupData.ColorItem> effect = state.getEffectMetadata(type);

                if (effect != null) {
                    colors.addAll(effect);
                }

                int strength;

                // Strength is the first color item's intensity, or the type default when the
                // metadata is null or empty.
                if (!NullSafeCollections.isEmptyCollection(effect)) {
                    strength = effect.get(0).getIntensity();
                }
                else {
                    strength = MakeupSessionState.defaultIntensity(type);
                }

                String path = state.getExtraTag(type);

                // Only -1 is replaced here, unlike buildItemBase, which replaces anything at or
                // below 0; e.g. a first intensity of 0 stays 0, while -1 becomes
                // defaultIntensity(LIP_STICK).
                if (strength == -1) {
                    strength = MakeupSessionState.defaultIntensity(type);
                }

                info.setPatternSku(
                            new SkuConfig.PatternSku(
                                        getDefaultItem(state, type),
                                        state.getPrimaryTag(type),
                                        state.getIntensityName(type),
                                        path,
                                        getLipStickColor(type, state.getIntensityName(type)),
                                        colors,
                                        strength, 0,
                                        new SkuConfig.PatternSku.Dimensions(0, 0, 0, 0), 0
                                )
                );
                break;
            }
        }
        }

        return info;
    }

    /**
     * Gathers the fields shared by most builders: the NONE-side record, blend, primary, intensity
     * and extra tags, lipstick GUID and a fresh color list. Strength is the first item's intensity
     * or the type default, and any result of 0 or below is replaced by the default; e.g. 0 or -1
     * gives defaultIntensity(type), while 35 stays 35.
     */
    public static
    SkuConfig.Sku buildItemBase(MakeupSessionState state, MakeupType type)
    {
        List<MakeupData.ColorItem> items = new ArrayList<>();
        // orig is used without a null check, so copyList must return a list even when the state
        // has no metadata for the type.
        List<MakeupData.ColorItem> orig = UriUtils.copyList(state.getEffectMetadata(type));

        items.addAll(orig);

        int strength;

        if (!orig.isEmpty()) {
            strength = orig.get(0).getIntensity();
        }
        else {
            strength = MakeupSessionState.defaultIntensity(type);
        }

        SkuConfig.Sku sku = new SkuConfig.Sku(
                    getDefaultItem(state, type),
                    state.getBlendTag(type),
                    state.getPrimaryTag(type),
                    state.getIntensityName(type),
                    state.getExtraTag(type),
                    getLipStickColor(type, state.getIntensityName(type)),
                    items,
                    strength <= 0 ? MakeupSessionState.defaultIntensity(type) : strength);

        return sku;
    }

    /**
     * Builds one unit color from a pattern item's ids, strength, level and colors; EyeShadowMapper
     * calls it for each item.
     */
    public static
    SkuConfig.UnitSku.UnitColor toEyeShadowItem(PatternSettings.PatternItem item)
    {
        return new SkuConfig.UnitSku.UnitColor(
                    item.getPatternId(),
                    item.getPaletteId(),
                    item.getSubPaletteId(),
                    item.getStrength(),
                    item.getLevel(),
                    item.getColors());
    }

    /**
     * Builds one color unit from a lip liner pattern's ids, order, index and colors;
     * LipLinerMapper calls it for each pattern.
     */
    public static
    SkuConfig.ColorUnitSku.ColorUnit toLipLinerItem(LipLinerPayload.LipLinerPattern item)
    {
        return new SkuConfig.ColorUnitSku.ColorUnit(
                    item.getPatternId(),
                    item.getPaletteId(),
                    item.getSubPaletteId(),
                    item.getOrder(),
                    item.getIndex(),
                    item.getColors());
    }

    /**
     * Only LIP_STICK can yield a value; any other type, or a tag with no lipstick info, gives
     * null, which the callers pass on unchanged.
     */
    public static
    String getLipStickColor(MakeupType type, String tag)
    {
        String ret = null;
        if (type == MakeupType.LIP_STICK) {
            MakeupData.LipstickInfo info = ItemUtils.findLipstickInfo(tag);

            if (info != null) {
                ret = info.getGuid();
            }
        }

        return ret;
    }

    /**
     * NONE is the side that getDefaultItem reads, so records put here are the ones most builders
     * use.
     */
    public static
    void putItem(MakeupSessionState state, MakeupType type, SkuRecord item)
    {
        putItemOfType(state, type, item, ContourSide.NONE);
    }

    /**
     * A second put for the same state, type and side replaces the earlier record, while the other
     * sides of that type keep theirs.
     */
    public static
    void putItemOfType(MakeupSessionState state, MakeupType type, SkuRecord item, ContourSide side)
    {
        Map<MakeupType, Map<ContourSide, SkuRecord>> items = getOrCreateItemMap(state);
        Map<ContourSide, SkuRecord> map = items.get(type);

        if (map == null) {
            map = new EnumMap<>(ContourSide.class);
        }

        map.put(side, item);
        // Needed when the inner map was just created; for an existing map it stores the same
        // instance again.
        items.put(type, map);
    }

    /**
     * Only EYE_WEAR, CUBE_EYEWEAR and REAL_3D_EYEWEAR are accepted. Any other type throws
     * IllegalArgumentException.
     */
    public static
    SkuConfig.TemplateSku buildEyewear(MakeupSessionState state, MakeupType type)
    {
        SkuConfig.TemplateSku sku = null;

        switch (type) {
            case EYE_WEAR:
            case CUBE_EYEWEAR:
            case REAL_3D_EYEWEAR: {
                SkuConfig.Sku base = buildItemBase(state, type);
                sku = new SkuConfig.TemplateSku(
                            base.getSku(),
                            base.getStyleId(),
                            base.getPatternId()
                    );
                break;
            }

            default:
                throw new IllegalArgumentException("Unsupported mode " + type);
        }

        return sku;
    }

    public static
    SkuConfig.StyleSku buildEarrings(MakeupSessionState state)
    {
        MakeupType type = MakeupType.EARRINGS;
        SkuConfig.Sku base = buildItemBase(state, type);

        // The attached object is cast to PatternConfig, so for EARRINGS it must be null or a
        // PatternConfig, or a ClassCastException is thrown.
        return new SkuConfig.StyleSku(
                    base.getSku(),
                    base.getStyleId(),
                    (PatternConfig)state.getAttachedObject(type)
                );
    }

    public static
    SkuConfig.ColorSku buildFaceContour(MakeupSessionState state, FaceContourEffect.SettingItem item)
    {
        MakeupType type = MakeupType.FACE_CONTOUR;
        SkuConfig.Sku sku = buildItemBase(state, type);
        SkuConfig.ColorSku ret;

        // With no setting item, the result is a placeholder: default record, empty strings and
        // color list, strength 0, and -1 for layer and variant.
        if (item == null) {
            ret = new SkuConfig.ColorSku(
                        sku.getSku(),
                        "",
                        "",
                        "",
                        Collections.emptyList(),
                        0, 0, -1, -1
                );
        }
        else {
            // The record is looked up under the item's own ContourSide rather than NONE, so
            // highlight and contour each use the record put for their side through putItemOfType.
            ret = new SkuConfig.ColorSku(
                        getItem(state, type, item.getType()),
                        item.getModelKey(),
                        item.getTexturePath(),
                        item.getName(),
                        item.getItems(),
                        sku.getStrength(), 0,
                        item.getLayer(),
                        item.getVariant());

            ret.setSelectedIndex(item.getId());
        }

        return ret;
    }

    /**
     * Returns null when the state has no lip liner metadata or the attached object is not a
     * LipLinerPayload; the metadata itself is only checked, not read.
     */
    public static
    SkuConfig.ColorUnitSku buildLipLiner(MakeupSessionState state)
    {
        MakeupType type = MakeupType.LIP_LINER;

        List<MakeupData.ColorItem> effectMeta = state.getEffectMetadata(type);
        if (effectMeta == null) {
            return null;
        }

        Object att = state.getAttachedObject(type);
        if (!(att instanceof LipLinerPayload)) {
            return null;
        }

        // Lists.transform gives a lazy view, so each access runs toLipLinerItem again on the
        // payload's current list and later changes to that list show through.
        List<SkuConfig.ColorUnitSku.ColorUnit> colors = Lists.transform(((LipLinerPayload)att).getColors(), LipLinerMapper.getInstance());

        return new SkuConfig.ColorUnitSku(getDefaultItem(state, type), colors);
    }

    /**
     * Collects the primary tags of FACE_ART and then FACE_ART_LAYER_2, skipping null or empty
     * ones, so the name list holds zero to two entries in that order.
     */
    public static
    SkuConfig.TextureSku buildFaceArt(MakeupSessionState state)
    {
        SkuConfig.TextureSku utils = new SkuConfig.TextureSku();
        List<String> paths = new ArrayList<>();

        for (MakeupType type : Arrays.asList(
            MakeupType.FACE_ART,
            MakeupType.FACE_ART_LAYER_2)) {

            String tag = state.getPrimaryTag(type);

            if (!TextUtils.isEmpty(tag)) {
                paths.add(tag);
            }
        }

        utils.setNames(paths);

        return utils;
    }

    /**
     * The payload form is used only when a HairDyePayload is attached; any other attached object,
     * null included, gives the base-only mask.
     */
    public static
    SkuConfig.MaskSku buildHairDye(MakeupSessionState state)
    {
        MakeupType type = MakeupType.HAIR_DYE;

        SkuConfig.Sku sku = buildItemBase(state, type);
        SkuConfig.MaskSku hairDye = null;
        Object obj = state.getAttachedObject(type);

        if (obj instanceof HairDyePayload) {
            hairDye = new SkuConfig.MaskSku(
                        sku, (HairDyePayload)obj);
        }
        else {
            hairDye = new SkuConfig.MaskSku(sku);
        }

        return hairDye;
    }

    /**
     * Follows the same steps as buildLipLiner: null without metadata or without a PatternSettings
     * attachment, otherwise a lazy view mapped through EyeShadowMapper.
     */
    public static
    SkuConfig.UnitSku buildEyeShadow(MakeupSessionState state)
    {
        MakeupType type = MakeupType.EYE_SHADOW;
        List<MakeupData.ColorItem> effectMeta = state.getEffectMetadata(type);

        if (effectMeta == null) {
            return null;
        }

        Object att = state.getAttachedObject(type);
        if (!(att instanceof PatternSettings)) {
            return null;
        }

        List<SkuConfig.UnitSku.UnitColor> items = Lists.transform(((PatternSettings)att).getItems(), EyeShadowMapper.getInstance());
        return new SkuConfig.UnitSku(getDefaultItem(state, type), items);
    }

    public static
    SkuRecord getDefaultItem(MakeupSessionState state, MakeupType type)
    {
        return getItem(state, type, ContourSide.NONE);
    }

    /**
     * Returns null when nothing was put for the type or side; even a read creates the state's
     * empty type map, adding the state to itemCache.
     */
    public static
    SkuRecord getItem(MakeupSessionState state, MakeupType type, ContourSide key)
    {
        Map<MakeupType, Map<ContourSide, SkuRecord>> items = getOrCreateItemMap(state);
        Map<ContourSide, SkuRecord> map = items.get(type);
        if (map == null) {
            return null;
        }
        else {
            return map.get(key);
        }
    }

    /**
     * itemCache is a HashMap keyed by the state object, so lookups follow MakeupSessionState's
     * equals and hashCode; each new state gets an EnumMap over MakeupType.
     */
    public static
    Map<MakeupType, Map<ContourSide, SkuRecord>> getOrCreateItemMap(MakeupSessionState state)
    {
        Map<MakeupType, Map<ContourSide, SkuRecord>> items = itemCache.get(state);

        if (items == null) {
            items = new EnumMap<>(MakeupType.class);
            itemCache.put(state, items);
        }

        return items;
    }
}
