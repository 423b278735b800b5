package app.palette2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import android.text.TextUtils;

import app.codec.Codec;
import app.core.NullSafeCollections;
import app.idsystem.IdSystemDataHelper;
import app.idsystem.PatternBundle;
import app.idsystem.ResourceSpec;
import app.makeup2.MakeupData;
import app.makeup2.MakeupData.PaletteSource;
import app.palette.MakeupPattern;
import app.panel.PanelDataCenter.CamMode;
import app.panel.ItemRecord;
import app.panel.ItemUtils;
import app.panel.ItemUtils.ItemBundle;
import app.panel.MaskRecord;
import app.tattoo.TattooRecord;
import app.template.ColorRecord;
import app.template.JsonListUtils;
import app.template.TemplateConsts;
import app.template.TemplateConsts.MakeupPosition;
import app.thread.ThreadChecks;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An immutable description of one makeup item. The private constructor gives every field an empty
 * default.
 */
public final class AlviRel {
    /**
     * A shared instance holding only the defaults. Its lists are immutable empty lists.
     */
    public static final AlviRel EMPTY = new AlviRel();

    public final String attr_guid;
    public final String attr_patternGuid;
    public final String attr_itemZIP;
    public final String attr_thumbnail;
    public final String attr_sku_guid;
    public final String attr_supported_mode;
    public final String attr_texture_supported_mode;
    public final List<MultiLangText> name;
    public final List<PatternMask> pattern_mask;
    public final List<CubeEyewearPatternMask> pattern_mask_cube_eyewear;
    public final List<RealPattern3DMask> pattern_mask_real_3D;
    public final List<TattooMask> tattoo_mask;
    public final List<ColoredMask> colored_mask;
    public final List<EyebrowMode> eyebrow_mode;
    public final List<EyebrowMode3D> eyebrow_mode_3d;
    public final List<LipstickProfile> lipstick_profile;
    public final String attr_wig_model_mode;
    public final String attr_wig_coloring_mode;
    public final String attr_hidden_in_room;
    public final String attr_face_art_layer2;
    public final List<Palette> palettes;
    public final String attr_type;
    public final String attr_ombre_range;
    public final String attr_ombre_line_offset;
    public final String attr_width_enlarge;
    public final String attr_upper_enlarge;
    public final String attr_lower_enlarge;
    public final String attr_transparency;
    public final String attr_light;
    public final String attr_reflection;
    public final String attr_contrast;
    public final String attr_roughness;
    public final String attr_finish_type;

    /** The empty payload a look result's pattern defaults to. */
    public static final AlviRel INSTANCE = new AlviRel();

    // Fields are assigned here rather than inline so that values filled in by reflection are not constant-folded.
    private AlviRel() {
        attr_guid = "";
        attr_patternGuid = "";
        attr_itemZIP = "";
        attr_thumbnail = "";
        attr_sku_guid = "";
        attr_supported_mode = "";
        attr_texture_supported_mode = "";
        name = Collections.emptyList();
        pattern_mask = Collections.emptyList();
        pattern_mask_cube_eyewear = Collections.emptyList();
        pattern_mask_real_3D = Collections.emptyList();
        tattoo_mask = Collections.emptyList();
        colored_mask = Collections.emptyList();
        eyebrow_mode = Collections.emptyList();
        eyebrow_mode_3d = Collections.emptyList();
        lipstick_profile = Collections.emptyList();
        attr_wig_model_mode = "";
        attr_wig_coloring_mode = "";
        attr_hidden_in_room = "";
        attr_face_art_layer2 = "";
        palettes = Collections.emptyList();
        attr_type = "";
        attr_ombre_range = "";
        attr_ombre_line_offset = "";
        attr_width_enlarge = "";
        attr_upper_enlarge = "";
        attr_lower_enlarge = "";
        attr_transparency = "";
        attr_light = "";
        attr_reflection = "";
        attr_contrast = "";
        attr_roughness = "";
        attr_finish_type = "";
    }

    /**
     * Returns the absolute path of the first entry that the filter accepts. It returns "" for an
     * empty path, a non-directory, a failed listing or no match. The order of listFiles is not
     * specified, so "first" is whatever the file system returns.
     */
    public static String findFirstFile(String paramString, FilenameFilter paramFilenameFilter) {
        if (TextUtils.isEmpty(paramString))
            return "";
        File localFile = new File(paramString);
        if (!localFile.isDirectory())
            return "";

        File[] arrayOfFile = localFile.listFiles(paramFilenameFilter);
        if ((arrayOfFile != null) && (arrayOfFile.length > 0))
            return arrayOfFile[0].getAbsolutePath();
        return "";
    }

    /**
     * Runs only on a worker thread, which the first line asserts. It turns this item into mask,
     * tattoo, color, pattern and item records and appends them to the given bundle or to a new
     * one. Masks, tattoos and the item record are kept only when every required file exists.
     * Colors and patterns are added either way.
     */
    public static ItemBundle buildItem(AlviRel paramAlviRel, ItemBundle paramItemBundle, PaletteSource paramPaletteSource, String mainGuid, float density, PatternBundle paramPatternBundle) throws JSONException {
        ThreadChecks.assertWorkerThread();

        // With a null bundle a new one is made. Otherwise records are appended to the caller's
        // bundle, and that same bundle is returned.
        ItemBundle localItemBundle = (paramItemBundle != null) ? paramItemBundle : new ItemBundle();
        String guid = paramAlviRel.attr_guid;
        // An empty supported mode defaults to CamMode.EDIT. The mode is stored by its enum name.
        String str5 = (!TextUtils.isEmpty(paramAlviRel.attr_supported_mode) ? CamMode.fromLabel(paramAlviRel.attr_supported_mode) : CamMode.EDIT).name();
        String str6 = ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(paramAlviRel.attr_thumbnail));
        String str71 = paramAlviRel.attr_texture_supported_mode;
        String str81 = paramAlviRel.attr_hidden_in_room;
        String str91 = paramAlviRel.attr_wig_coloring_mode;
        String str101 = paramAlviRel.attr_face_art_layer2;
        String str102 = paramAlviRel.attr_wig_model_mode;
        String str103 = paramAlviRel.attr_type;
        String str120 = paramAlviRel.attr_ombre_range;
        String str121 = paramAlviRel.attr_ombre_line_offset;
        String str123 = paramAlviRel.attr_width_enlarge;
        String str124 = paramAlviRel.attr_upper_enlarge;
        String str125 = paramAlviRel.attr_lower_enlarge;
        String str126 = paramAlviRel.attr_transparency;
        String str127 = paramAlviRel.attr_light;
        String str128 = paramAlviRel.attr_reflection;
        String str129 = paramAlviRel.attr_contrast;
        String str1313 = paramAlviRel.attr_roughness;
        String str1314 = paramAlviRel.attr_finish_type;
        ArrayList<MaskRecord> maskRecords = new ArrayList<MaskRecord>();
        ArrayList<TattooRecord> tattooRecords = new ArrayList<TattooRecord>();
        // Only the first localized name is stored, serialized as JSON. An empty name list gives
        // "".
        String str110 = !NullSafeCollections.isEmptyCollection(paramAlviRel.name) ? MultiLangText.toJson(paramAlviRel.name.get(0)).toString() : "";
        int position = 0;
        // str1 and str4 are overwritten by each entry, so the last pattern mask entry's default
        // color and color guid win.
        String str1 = "";
        String str4 = "";
        // Set to 0 as soon as a referenced resource file is missing.
        int lDensity = 1;
        // Each section's outer loop checks lDensity because the inner break leaves only the
        // current mask list. Once one file is missing, the rest of this section and every later
        // section are skipped.
        for (PatternMask localPatternMask : paramAlviRel.pattern_mask)
        {
            if (lDensity == 0)
                break;

            for (int i = 0; i < localPatternMask.mask.size(); i++)
            {
                MaskEntry localMaskEntry = localPatternMask.mask.get(i);
                String str211 = localMaskEntry.attr_src;
                String str221 = ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(str211));
                String str231 = localMaskEntry.attr_imagesrc;
                String str241 = ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(str231));
                String str25 = ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(localMaskEntry.attr_obb_path));
                // The obb and occluder lookups both search the directory resolved from obb_path,
                // using the file name of occluder_path.
                String str26 = findObbFile(str25, localMaskEntry.attr_occluder_path);
                // A resource registered under the occluder name takes precedence over searching
                // the directory by suffix.
                String str261 = paramPatternBundle.resources.containsKey(localMaskEntry.attr_occluder_path) ? ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(localMaskEntry.attr_occluder_path)) : findOccluderFile(str25, localMaskEntry.attr_occluder_path);

                // get positions
                position = position | MakeupPosition.of(localMaskEntry.attr_position).getPosition();

                // A source that is not named is allowed. Only a named src or imagesrc whose
                // resolved file is missing fails the whole item. Shape, feather and second sources
                // are not checked here.
                if ((!TextUtils.isEmpty(str211)) && (!ItemUtils.fileExists(str221)) || ((!TextUtils.isEmpty(str231)) && (!ItemUtils.fileExists(str241))))
                {
                    lDensity = 0;
                    break;
                }
                str4 = localMaskEntry.attr_defaultcolor;
                str1 = localMaskEntry.attr_defaultcolorguid;
                int k = TemplateConsts.parseInt(localMaskEntry.attr_hair_warping_strength);
                // These key names are what gets stored in the record's parameter string, so
                // renaming one changes the stored data.
                JSONObject object = new JSONObject();
                object.put("position", localMaskEntry.attr_position);
                object.put("eyeleft", localMaskEntry.attr_eyeleft);
                object.put("eyetop", localMaskEntry.attr_eyetop);
                object.put("eyeright", localMaskEntry.attr_eyeright);
                object.put("eyebottom", localMaskEntry.attr_eyebottom);
                object.put("eyeshadowside", localMaskEntry.attr_eyeshadowside);
                object.put("shapesrc", JsonListUtils.toJsonArray(ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(localMaskEntry.attr_shapesrc))));
                object.put("browhead", localMaskEntry.attr_browhead);
                object.put("browtop", localMaskEntry.attr_browtop);
                object.put("browtail", localMaskEntry.attr_browtail);
                object.put("basicbrowhead", localMaskEntry.attr_basicbrowhead);
                object.put("basicbrowtop", localMaskEntry.attr_basicbrowtop);
                object.put("basicbrowtail", localMaskEntry.attr_basicbrowtail);
                object.put("basiceyehead", localMaskEntry.attr_basiceyehead);
                object.put("basiceyetop", localMaskEntry.attr_basiceyetop);
                object.put("basiceyetail", localMaskEntry.attr_basiceyetail);
                object.put("shapesrc3d", JsonListUtils.toJsonArray(ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(localMaskEntry.attr_shapesrc3d))));
                object.put("browhead3d", localMaskEntry.attr_browhead3d);
                object.put("browtop3d", localMaskEntry.attr_browtop3d);
                object.put("browtail3d", localMaskEntry.attr_browtail3d);
                object.put("browpositionx", localMaskEntry.attr_browpositionx);
                object.put("browpositiony", localMaskEntry.attr_browpositiony);
                object.put("browthickness", localMaskEntry.attr_browthickness);
                object.put("browcurvature", localMaskEntry.attr_browcurvature);
                object.put("browdefinition", localMaskEntry.attr_browdefinition);
                object.put("oversizedratio", localMaskEntry.attr_oversizedratio);
                object.put("upperhead3d", localMaskEntry.attr_upperhead3d);
                object.put("uppermiddle3d", localMaskEntry.attr_uppermiddle3d);
                object.put("uppertail3d", localMaskEntry.attr_uppertail3d);
                object.put("lowerhead3d", localMaskEntry.attr_lowerhead3d);
                object.put("lowermiddle3d", localMaskEntry.attr_lowermiddle3d);
                object.put("lowertail3d", localMaskEntry.attr_lowertail3d);
                object.put("feathersrc3d", JsonListUtils.toJsonArray(ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(localMaskEntry.attr_feathersrc3d))));
                object.put("browgoldenratio", localMaskEntry.attr_browgoldenratio);
                object.put("browmatchthickness", localMaskEntry.attr_browmatchthickness);
                object.put("browheadlocation", localMaskEntry.attr_browheadlocation);
                object.put("browtaillocation", localMaskEntry.attr_browtaillocation);
                object.put("imagesrc", JsonListUtils.toJsonArray(str241));
                object.put("modelanchorleft", localMaskEntry.attr_modelanchorleft);
                object.put("modelanchorright", localMaskEntry.attr_modelanchorright);
                object.put("modelanchorlefttop", localMaskEntry.attr_modelanchorlefttop);
                object.put("modelanchorleftbottom", localMaskEntry.attr_modelanchorleftbottom);
                object.put("modelanchorrighttop", localMaskEntry.attr_modelanchorrighttop);
                object.put("modelanchorrightbottom", localMaskEntry.attr_modelanchorrightbottom);
                object.put("eyewearwidth", localMaskEntry.attr_eyewearwidth);
                object.put("secondsrc", JsonListUtils.toJsonArray(ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(localMaskEntry.attr_secondsrc))));
                object.put("modelanchorlefteye", localMaskEntry.attr_modelanchorlefteye);
                object.put("modelanchorrighteye", localMaskEntry.attr_modelanchorrighteye);
                object.put("modelanchorleftface", localMaskEntry.attr_modelanchorleftface);
                object.put("modelanchorrightface", localMaskEntry.attr_modelanchorrightface);
                object.put("wigshadowstrength", localMaskEntry.attr_wigshadowstrength);
                object.put("object_distance_ratio", localMaskEntry.attr_object_distance_ratio);
                object.put("is_rigid_body", localMaskEntry.attr_is_rigid_body);
                object.put("object_distance_ratio_back", localMaskEntry.attr_object_distance_ratio_back);
                object.put("object_distance_ratio_palm", localMaskEntry.attr_object_distance_ratio_palm);
                String str45 = object.toString();
                // The mask index is 1-based and restarts at "1" for each PatternMask in the list.
                maskRecords.add(new MaskRecord(guid, String.valueOf(i + 1), Collections.singletonList(str221), str45, Collections.singletonList(""), "", Collections.singletonList(str26), Collections.singletonList(str261), k));
            }

        }

        for (CubeEyewearPatternMask localMakeupPatternEyewearMask : paramAlviRel.pattern_mask_cube_eyewear)
        {
            if (lDensity == 0)
                break;

            for (int j = 0; j < localMakeupPatternEyewearMask.mask.size(); j++) {
                // getLayer builds a fresh layer with deep-copied attributes, so the puts below
                // rewrite only this copy and never the item's own JsonObject.
                EyewearLayer localEyewearLayer = localMakeupPatternEyewearMask.getLayer(j);
                // Any named eyewear source whose file is missing rejects the item. Sources that
                // are not named pass.
                if ((hasValidSource(guid, paramPatternBundle.resources, (localEyewearLayer.get("front_src")))) ||
                    (hasValidSource(guid, paramPatternBundle.resources, (localEyewearLayer.get("left_src")))) ||
                    (hasValidSource(guid, paramPatternBundle.resources, (localEyewearLayer.get("right_src")))) ||
                    (hasValidSource(guid, paramPatternBundle.resources, (localEyewearLayer.get("env_region_src")))) ||
                    (hasValidSource(guid, paramPatternBundle.resources, (localEyewearLayer.get("env_map_src")))) ||
                    (hasValidSource(guid, paramPatternBundle.resources, (localEyewearLayer.get("env_frame_src")))))
                {
                    lDensity = 0;
                    break;
                }

                // Resource names are replaced by resolved file paths before the layer is
                // serialized. The front path also becomes the record's source.
                String str25 = ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(localEyewearLayer.get("front_src")));
                localEyewearLayer.put("front_src", str25);
                localEyewearLayer.put("left_src", ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(localEyewearLayer.get("left_src"))));
                localEyewearLayer.put("right_src", ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(localEyewearLayer.get("right_src"))));
                localEyewearLayer.put("env_region_src", ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(localEyewearLayer.get("env_region_src"))));
                localEyewearLayer.put("env_map_src", ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(localEyewearLayer.get("env_map_src"))));
                localEyewearLayer.put("env_frame_src", ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(localEyewearLayer.get("env_frame_src"))));

                String str26 = localEyewearLayer.toString();
                // Eyewear records carry no obb or occluder files, and their warping strength is
                // -1.
                maskRecords.add(new MaskRecord(guid, String.valueOf(j + 1), Collections.singletonList(str25), str26, Collections.singletonList(""), "", Collections.emptyList(), Collections.emptyList(), -1));
            }
        }

        for (TattooMask localTattooMask : paramAlviRel.tattoo_mask)
        {
            if (lDensity == 0)
                break;

            for (int i = 0; i < localTattooMask.mask.size(); i++)
            {
                MaskEntry localMaskEntry = localTattooMask.mask.get(i);
                String str173 = ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(localMaskEntry.attr_src));
                JSONObject object = new JSONObject();
                object.put("eyeleft", localMaskEntry.attr_eyeleft);
                object.put("eyetop", localMaskEntry.attr_eyetop);
                object.put("eyeright", localMaskEntry.attr_eyeright);
                object.put("eyebottom", localMaskEntry.attr_eyebottom);
                object.put("browhead", localMaskEntry.attr_browhead);
                object.put("browtop", localMaskEntry.attr_browtop);
                object.put("browtail", localMaskEntry.attr_browtail);
                object.put("side", localMaskEntry.attr_side);
                object.put("position", localMaskEntry.attr_position);
                object.put("blend_mode", localMaskEntry.attr_blend_mode);
                object.put("intensity", localMaskEntry.attr_intensity);
                String str45 = object.toString();

                // The tattoo source is required. A missing file rejects the item, and tattoos
                // added for earlier entries are dropped with it.
                if (ItemUtils.fileExists(str173))
                {
                    tattooRecords.add(new TattooRecord(guid, String.valueOf(i + 1), Collections.singletonList(str173), str45, "", ""));
                    continue;
                }

                lDensity = 0;
                break;
            }
        }

        for (ColoredMask localColoredMask : paramAlviRel.colored_mask)
        {
            if (lDensity == 0)
                break;

            for (int i = 0; i < localColoredMask.mask.size(); i++)
            {
                MaskEntry localMaskEntry = localColoredMask.mask.get(i);
                String str19 = ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(localMaskEntry.attr_src));
                String str201 = localMaskEntry.attr_secondsrc;
                String str211 = localMaskEntry.attr_thumbnail;
                String str221 = ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(str211));
                String str23 = ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(str201));

                int j = TemplateConsts.parseInt(localMaskEntry.attr_hair_warping_strength);
                // For colored masks the primary source is required. The second source is checked
                // only when it is named, and the thumbnail is not checked.
                if (!ItemUtils.fileExists(str19) || !TextUtils.isEmpty(str201) && !ItemUtils.fileExists(str23))
                {
                    lDensity = 0;
                    break;
                }
                JSONObject object = new JSONObject();
                object.put("modelanchorleft", localMaskEntry.attr_modelanchorleft);
                object.put("modelanchorright", localMaskEntry.attr_modelanchorright);
                object.put("modelanchorlefttop", localMaskEntry.attr_modelanchorlefttop);
                object.put("modelanchorleftbottom", localMaskEntry.attr_modelanchorleftbottom);
                object.put("modelanchorrighttop", localMaskEntry.attr_modelanchorrighttop);
                object.put("modelanchorrightbottom", localMaskEntry.attr_modelanchorrightbottom);
                object.put("eyewearwidth", localMaskEntry.attr_eyewearwidth);
                // A second source that is not named is stored as an array holding "" rather than a
                // resolved path.
                object.put("secondsrc", JsonListUtils.toJsonArray(!TextUtils.isEmpty(str201) ? str23 : ""));
                object.put("browpositionx", localMaskEntry.attr_browpositionx);
                object.put("browpositiony", localMaskEntry.attr_browpositiony);
                object.put("browthickness", localMaskEntry.attr_browthickness);
                object.put("browcurvature", localMaskEntry.attr_browcurvature);
                object.put("browdefinition", localMaskEntry.attr_browdefinition);
                object.put("oversizedratio", localMaskEntry.attr_oversizedratio);
                object.put("upperhead3d", localMaskEntry.attr_upperhead3d);
                object.put("uppermiddle3d", localMaskEntry.attr_uppermiddle3d);
                object.put("uppertail3d", localMaskEntry.attr_uppertail3d);
                object.put("lowerhead3d", localMaskEntry.attr_lowerhead3d);
                object.put("lowermiddle3d", localMaskEntry.attr_lowermiddle3d);
                object.put("lowertail3d", localMaskEntry.attr_lowertail3d);
                object.put("feathersrc3d", JsonListUtils.toJsonArray(ResourceSpec.resolveFilePath(guid, paramPatternBundle.resources.get(localMaskEntry.attr_feathersrc3d))));
                object.put("browgoldenratio", localMaskEntry.attr_browgoldenratio);
                object.put("browmatchthickness", localMaskEntry.attr_browmatchthickness);
                object.put("browheadlocation", localMaskEntry.attr_browheadlocation);
                object.put("browtaillocation", localMaskEntry.attr_browtaillocation);
                String str45 = object.toString();
                // A new guid for each colored mask entry links its colors to the mask record
                // below. The colors go straight into the bundle, so they stay even if a later
                // entry or the preview check rejects the item.
                String str25 = ItemUtils.generateGuid();
                for (String str26 : localMaskEntry.color)
                {
                    String str261 = MakeupData.ColorItem.EngineColorData.toJsonObject("", "", "-1", "-1", "", "-1", null, "", "", "").toString();
                    // Color strings are trimmed before storage.
                    localItemBundle.colors.add(new ColorRecord(str25, mainGuid, str26.trim(), "-1", paramPaletteSource.name(), str261, "", ""));
                }

                maskRecords.add(new MaskRecord(guid, String.valueOf(i + 1), Collections.singletonList(str19), str45, Collections.singletonList(str221), str25, Collections.singletonList(""), Collections.singletonList(""), j));
            }

        }

        // Only the last lipstick profile's type is kept. An empty list leaves "".
        String typeNG = "";
        for (LipstickProfile l : paramAlviRel.lipstick_profile) {
            typeNG = l.attr_type;
        }
        // As with lipstick, the last eyebrow mode wins. An empty list gives "".
        String eyeTypeNG = "";
        for (EyebrowMode em : paramAlviRel.eyebrow_mode) {
            eyeTypeNG = em.attr_type;
        }
        String eyeTypeNG3d = "";
        for (EyebrowMode3D em3 : paramAlviRel.eyebrow_mode_3d) {
            eyeTypeNG3d = em3.attr_type;
        }

        // put replaces any pattern list already stored for this guid in a reused bundle.
        localItemBundle.palettesByGuid.put(guid, new ArrayList<MakeupPattern>());
        for (Palette p : paramAlviRel.palettes)
        {
            for (PaletteColor paletteColor : p.palette_guid) {
                String innerText = paletteColor.inner_text;
                String intensities = paletteColor.attr_color_intensities;
                // The color count is the number of comma-separated intensities, so "40,60,80"
                // gives 3. An empty string is checked first because splitting "" yields one empty
                // element, which would count as 1.
                int colorCount = (intensities.isEmpty() ? new String[0] : intensities.split(",")).length;
                String radius = paletteColor.attr_radius;
                localItemBundle.palettesByGuid.get(guid).add(new MakeupPattern(guid, innerText, paramPaletteSource.name(), colorCount, intensities, radius, "", MakeupPattern.DEFAULT_PARAMS));
            }
        }
        ItemRecord.Details.Builder optionsBuilder = new ItemRecord.Details.Builder().setLipstickType(typeNG).setEyebrowType(eyeTypeNG).setEyebrow3dType(eyeTypeNG3d).setWigColoringMode(str91).setFaceArtLayer2(str101)
                .setType(str103).setOmbreRange(str120).setOmbreLineOffset(str121).setWigModelMode(str102).setWidthEnlarge(str123)
                .setUpperEnlarge(str124).setLowerEnlarge(str125).setTransparency(str126).setLight(str127).setReflection(str128)
                .setContrast(str129).setRoughness(str1313).setFinishType(str1314);
        // An empty thumbnail path is stored as the literal "-_-", so the list never holds an empty
        // string.
        ItemRecord localItemRecord = new ItemRecord(guid, mainGuid, str110, Collections.singletonList(TextUtils.isEmpty(str6) ? "-_-" : str6),
                paramPaletteSource.name(), str5, density, paramPaletteSource == PaletteSource.DOWNLOAD, paramAlviRel.attr_sku_guid,
                optionsBuilder.build(), !TextUtils.isEmpty(str4) ? ItemUtils.normalizeColor(str4) : "",
                str1, TextUtils.isEmpty(str71) ? "" : str71, TextUtils.isEmpty(str81) ? "" : str81, position);
        // The single & evaluates both sides. The item is kept only when no file was missing and
        // the preview path is empty or exists on disk.
        if (((TextUtils.isEmpty(localItemRecord.getPreviewPath())) || (ItemUtils.fileExists(localItemRecord.getPreviewPath()))) & (lDensity == 1))
        {
            localItemBundle.masks.addAll(maskRecords);
            localItemBundle.tattoos.addAll(tattooRecords);
            localItemBundle.items.add(localItemRecord);
        }
        else
        {
            // On rejection none of the collected mask, tattoo or item records are added.
            IdSystemDataHelper.ensureComponentStored(localItemBundle, guid, mainGuid, paramPaletteSource);
        }
        // This walks every pattern list in the bundle, not just this item's. When a bundle is
        // reused, palettes from earlier calls are passed to saveIfAbsent again.
        for (List<MakeupPattern> localList : localItemBundle.palettesByGuid.values()) {
            for (MakeupPattern pattern : localList) {
                IdSystemDataHelper.saveIfAbsent(localItemBundle, pattern.getPaletteGuid(), mainGuid, paramPaletteSource);
            }
        }
        return localItemBundle;
    }

    /**
     * The match ignores case. paramString2 must be non-null. A null paramString1 gives false.
     */
    public static boolean matchesName(String paramString1, String paramString2) {
        return paramString2.equalsIgnoreCase(paramString1);
    }

    // True when the source is referenced but its file is missing.
    public static boolean hasValidSource(String paramString, Map<String, ResourceSpec> paramMap, String paramString2) {
        return (!TextUtils.isEmpty(paramString2)) && (!ItemUtils.fileExists(ResourceSpec.resolveFilePath(paramString, (paramMap.get(paramString2)))));
    }

    /**
     * The ".obb" suffix check is case-sensitive, while the comparison with paramString1 ignores
     * case. paramString2 must be non-null.
     */
    public static boolean isOtherObbFile(String paramString1, String paramString2) {
        return paramString2.endsWith(".obb") && !paramString2.equalsIgnoreCase(paramString1);
    }

    /**
     * The prefix comes from the last path component of paramString2. An empty directory path
     * returns "" without listing anything.
     */
    public static String findObbFile(String paramString1, String paramString2) {
        return findFirstFile(paramString1, PrefixFilter.create(new File(paramString2).getName()));
    }

    /**
     * An empty occluder name returns "" without listing the directory.
     */
    public static String findOccluderFile(String paramString1, String paramString2) {
        if (TextUtils.isEmpty(paramString2))
            return "";
        return findFirstFile(paramString1, SuffixFilter.create(new File(paramString2).getName()));
    }

    /**
     * This always builds into a fresh bundle with the PatternBundle.EMPTY resources.
     */
    public final ItemBundle buildNew(ItemBundle paramItemBundle, PaletteSource paramPaletteSource, String mainGuid, float density) throws JSONException {
        return buildItem(this, null, paramPaletteSource, mainGuid, density, PatternBundle.EMPTY);
    }

    /**
     * This appends to the given bundle, or to a new one when the bundle is null, resolving files
     * through the given pattern bundle.
     */
    public final ItemBundle build(ItemBundle paramItemBundle, PaletteSource paramPaletteSource, String mainGuid, float density, PatternBundle bundle) throws JSONException {
        return buildItem(this, paramItemBundle, paramPaletteSource, mainGuid, density, bundle);
    }

    public static final class PaletteColor {
        public final String attr_color_intensities;
        public final String attr_radius;
        public final String inner_text;

        private PaletteColor() {
            attr_color_intensities = "";
            attr_radius = "";
            inner_text = "";
        }
    }

    /**
     * A copied set of eyewear attributes with a leading "attr_" stripped from each key, so
     * "attr_front_src" is stored as "front_src". Keys without the prefix are kept as they are.
     */
    public static final class EyewearLayer {
        public final JsonObject attributes = new JsonObject();

        public EyewearLayer(JsonObject attributeMap) {
            for (Map.Entry<String, JsonElement> entry : attributeMap.entrySet()) {
                String key = entry.getKey();
                if (key.startsWith("attr_")) {
                    key = key.substring(5);
                }
                this.attributes.add(key, entry.getValue().deepCopy());
            }
        }

        /**
         * A key that is absent reads as "", so a source that is not named resolves like an empty
         * reference.
         */
        public final String get(String name) {
            final JsonElement value = this.attributes.get(name);
            return (value != null) ? value.getAsString() : "";
        }

        public final void put(String name, String value) {
            this.attributes.addProperty(name, value);
        }

        @Override
        public final String toString() {
            return Codec.GSON.toJson(this.attributes);
        }
    }

    /**
     * One entry type shared by pattern, tattoo and colored masks. Each builder reads only its own
     * subset of fields, and every field defaults to "" or an empty list.
     */
    public static final class MaskEntry {
        public final String attr_src;
        public final String attr_imagesrc;
        public final String attr_shapesrc;
        public final String attr_eyebottom;
        public final String attr_eyeleft;
        public final String attr_eyeright;
        public final String attr_eyetop;
        public final String attr_eyeshadowside;
        public final String attr_blend_mode;
        public final String attr_intensity;
        public final String attr_side;
        public final String attr_position;
        public final String attr_defaultcolorguid;
        public final String attr_modelanchorlefteye;
        public final String attr_modelanchorleftface;
        public final String attr_modelanchorrighteye;
        public final String attr_modelanchorrightface;
        public final String attr_wigshadowstrength;
        public final String attr_basicbrowhead;
        public final String attr_basicbrowtail;
        public final String attr_basicbrowtop;
        public final String attr_basiceyehead;
        public final String attr_basiceyetail;
        public final String attr_basiceyetop;
        public final String attr_browhead;
        public final String attr_browtail;
        public final String attr_browtop;
        public final String attr_modelanchorleft;
        public final String attr_modelanchorright;
        public final String attr_eyewearwidth;
        public final String attr_modelanchorlefttop;
        public final String attr_modelanchorleftbottom;
        public final String attr_modelanchorrighttop;
        public final String attr_modelanchorrightbottom;
        public final String attr_defaultcolor;
        public final String attr_secondsrc;
        public final String attr_thumbnail;
        public final List<String> color;
        public final String attr_hair_warping_strength;
        public final String attr_obb_path;
        public final String attr_occluder_path;
        public final String attr_browpositionx;
        public final String attr_browpositiony;
        public final String attr_browthickness;
        public final String attr_browcurvature;
        public final String attr_browdefinition;
        public final String attr_shapesrc3d;
        public final String attr_browhead3d;
        public final String attr_browtop3d;
        public final String attr_browtail3d;
        public final String attr_basicbrowhead3d;
        public final String attr_basicbrowtop3d;
        public final String attr_basicbrowtail3d;
        public final String attr_basiceyehead3d;
        public final String attr_basiceyetop3d;
        public final String attr_basiceyetail3d;
        public final String attr_oversizedratio;
        public final String attr_upperhead3d;
        public final String attr_uppermiddle3d;
        public final String attr_uppertail3d;
        public final String attr_lowerhead3d;
        public final String attr_lowermiddle3d;
        public final String attr_lowertail3d;
        public final String attr_feathersrc3d;
        public final String attr_browgoldenratio;
        public final String attr_browmatchthickness;
        public final String attr_browheadlocation;
        public final String attr_browtaillocation;
        public final String attr_front_src;
        public final String attr_front_left_anchor;
        public final String attr_front_right_anchor;
        public final String attr_front_scale;
        public final String attr_left_src;
        public final String attr_left_ear_anchor;
        public final String attr_left_front_anchor;
        public final String attr_left_side_degree;
        public final String attr_left_scale;
        public final String attr_right_src;
        public final String attr_right_ear_anchor;
        public final String attr_right_front_anchor;
        public final String attr_right_side_degree;
        public final String attr_right_scale;
        public final String attr_env_region_src;
        public final String attr_env_map_src;
        public final String attr_env_mode;
        public final String attr_env_tile;
        public final String attr_env_intensity;
        public final String attr_env_frame_src;
        public final String attr_env_frame_mode;
        public final String attr_env_frame_tile;
        public final String attr_env_frame_intensity;
        public final String attr_depth;
        public final String attr_eyewear_scale;
        public final String attr_frame_length;
        public final String attr_bridge_length;
        public final String attr_temple_length;
        public final String attr_frame_total_width;
        public final String attr_len_color_1;
        public final String attr_len_density_1;
        public final String attr_len_color_2;
        public final String attr_len_density_2;
        public final String attr_len_color_3;
        public final String attr_len_density_3;
        public final String attr_len_gradient_1;
        public final String attr_len_gradient_1_position;
        public final String attr_len_gradient_1_range;
        public final String attr_len_gradient_2;
        public final String attr_len_gradient_2_position;
        public final String attr_len_gradient_2_range;
        public final String attr_frame_opacity;
        public final String attr_enable_frame_opacity;
        public final String attr_left_anchor_position;
        public final String attr_right_anchor_position;
        public final String attr_object_distance_ratio;
        public final String attr_is_rigid_body;
        public final String attr_object_distance_ratio_back;
        public final String attr_object_distance_ratio_palm;

        private MaskEntry() {
            attr_src = "";
            attr_imagesrc = "";
            attr_shapesrc = "";
            attr_eyebottom = "";
            attr_eyeleft = "";
            attr_eyeright = "";
            attr_eyetop = "";
            attr_eyeshadowside = "";
            attr_blend_mode = "";
            attr_intensity = "";
            attr_side = "";
            attr_position = "";
            attr_defaultcolorguid = "";
            attr_modelanchorlefteye = "";
            attr_modelanchorleftface = "";
            attr_modelanchorrighteye = "";
            attr_modelanchorrightface = "";
            attr_wigshadowstrength = "";
            attr_basicbrowhead = "";
            attr_basicbrowtail = "";
            attr_basicbrowtop = "";
            attr_basiceyehead = "";
            attr_basiceyetail = "";
            attr_basiceyetop = "";
            attr_browhead = "";
            attr_browtail = "";
            attr_browtop = "";
            attr_modelanchorleft = "";
            attr_modelanchorright = "";
            attr_eyewearwidth = "";
            attr_modelanchorlefttop = "";
            attr_modelanchorleftbottom = "";
            attr_modelanchorrighttop = "";
            attr_modelanchorrightbottom = "";
            attr_defaultcolor = "";
            attr_secondsrc = "";
            attr_thumbnail = "";
            color = Collections.emptyList();
            attr_hair_warping_strength = "";
            attr_obb_path = "";
            attr_occluder_path = "";
            attr_browpositionx = "";
            attr_browpositiony = "";
            attr_browthickness = "";
            attr_browcurvature = "";
            attr_browdefinition = "";
            attr_shapesrc3d = "";
            attr_browhead3d = "";
            attr_browtop3d = "";
            attr_browtail3d = "";
            attr_basicbrowhead3d = "";
            attr_basicbrowtop3d = "";
            attr_basicbrowtail3d = "";
            attr_basiceyehead3d = "";
            attr_basiceyetop3d = "";
            attr_basiceyetail3d = "";
            attr_oversizedratio = "";
            attr_upperhead3d = "";
            attr_uppermiddle3d = "";
            attr_uppertail3d = "";
            attr_lowerhead3d = "";
            attr_lowermiddle3d = "";
            attr_lowertail3d = "";
            attr_feathersrc3d = "";
            attr_browgoldenratio = "";
            attr_browmatchthickness = "";
            attr_browheadlocation = "";
            attr_browtaillocation = "";
            attr_front_src = "";
            attr_front_left_anchor = "";
            attr_front_right_anchor = "";
            attr_front_scale = "";
            attr_left_src = "";
            attr_left_ear_anchor = "";
            attr_left_front_anchor = "";
            attr_left_side_degree = "";
            attr_left_scale = "";
            attr_right_src = "";
            attr_right_ear_anchor = "";
            attr_right_front_anchor = "";
            attr_right_side_degree = "";
            attr_right_scale = "";
            attr_env_region_src = "";
            attr_env_map_src = "";
            attr_env_mode = "";
            attr_env_tile = "";
            attr_env_intensity = "";
            attr_env_frame_src = "";
            attr_env_frame_mode = "";
            attr_env_frame_tile = "";
            attr_env_frame_intensity = "";
            attr_depth = "";
            attr_eyewear_scale = "";
            attr_frame_length = "";
            attr_bridge_length = "";
            attr_temple_length = "";
            attr_frame_total_width = "";
            attr_len_color_1 = "";
            attr_len_density_1 = "";
            attr_len_color_2 = "";
            attr_len_density_2 = "";
            attr_len_color_3 = "";
            attr_len_density_3 = "";
            attr_len_gradient_1 = "";
            attr_len_gradient_1_position = "";
            attr_len_gradient_1_range = "";
            attr_len_gradient_2 = "";
            attr_len_gradient_2_position = "";
            attr_len_gradient_2_range = "";
            attr_frame_opacity = "";
            attr_enable_frame_opacity = "";
            attr_left_anchor_position = "";
            attr_right_anchor_position = "";
            attr_object_distance_ratio = "";
            attr_is_rigid_body = "";
            attr_object_distance_ratio_back = "";
            attr_object_distance_ratio_palm = "";
        }
    }

    public static final class Palette {
        public final List<PaletteColor> palette_guid = Collections.emptyList();

        private Palette() {}
    }

    public static final class LipstickProfile {
        public final String attr_type;

        private LipstickProfile() {
            attr_type = "";
        }
    }

    public static final class EyebrowMode3D {
        public final String attr_type;

        private EyebrowMode3D() {
            attr_type = "";
        }
    }

    public static final class EyebrowMode {
        public final String attr_type;

        private EyebrowMode() {
            attr_type = "";
        }
    }

    public static final class ColoredMask {
        public final List<MaskEntry> mask = Collections.emptyList();

        private ColoredMask() {}
    }

    public static final class TattooMask {
        public final List<MaskEntry> mask = Collections.emptyList();

        private TattooMask() {}
    }

    public static final class RealPattern3DMask {
        public final List<JsonObject> mask = Collections.emptyList();

        private RealPattern3DMask() {}
    }

    public static final class CubeEyewearPatternMask {
        public final List<JsonObject> mask = Collections.emptyList();

        private CubeEyewearPatternMask() {}

        /**
         * Each call returns a new copy. A position outside the mask list throws from List.get.
         */
        public final EyewearLayer getLayer(int pos) {
            return new EyewearLayer(this.mask.get(pos));
        }
    }

    public static final class PatternMask {
        public final List<MaskEntry> mask = Collections.emptyList();

        private PatternMask() {}
    }
}
