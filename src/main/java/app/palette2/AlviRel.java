/*
 * Holds one makeup item's attributes as immutable string and list fields, all set to empty values
 * by the private constructors, and turns them into item, mask, tattoo, color and palette records
 * inside an ItemBundle. buildItem walks the fields in a fixed order: pattern masks, cube eyewear
 * layers, tattoo masks, colored masks, then type profiles and palettes. Along the way it resolves
 * each resource name to a file path through the PatternBundle's resource map and the item guid.
 * Mask and tattoo records are staged in local lists and copied into the bundle only when every
 * checked file exists and the preview path is empty or present; otherwise
 * IdSystemDataHelper.ensureComponentStored is called instead. The nested classes mirror the
 * attribute layout of the item data, and the static helpers find obb and occluder files by name
 * inside a resolved directory. build and buildNew are the instance entry points; build can add to
 * a caller's bundle, while buildNew always starts a fresh one.
 */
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

public final class AlviRel {
    /**
     * A separate instance from INSTANCE, made by the same private constructor, so every string is
     * "" and every list is empty.
     */
    public static final AlviRel EMPTY = new AlviRel();

    /**
     * Base for every resource path resolution in buildItem and the guid stored on each mask,
     * tattoo, palette and item record it creates.
     */
    public final String attr_guid;
    public final String attr_patternGuid;
    public final String attr_itemZIP;
    public final String attr_thumbnail;
    public final String attr_sku_guid;
    /**
     * Read as a CamMode label by buildItem; an empty value selects CamMode.EDIT.
     */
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
    /**
     * This field and every attribute from here through attr_finish_type is copied unchanged into
     * ItemRecord.Details; the wig and face art fields above go there too.
     */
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
     * Returns the absolute path of the first entry the filter accepts, or "" when dirPath is
     * empty, does not name a directory, cannot be listed (listFiles gives null) or has no match.
     * File.listFiles promises no order, so with several matches the file picked depends on the
     * file system.
     */
    public static String findFirstFile(String dirPath, FilenameFilter filter) {
        if (TextUtils.isEmpty(dirPath))
            return "";
        File dir = new File(dirPath);
        if (!dir.isDirectory())
            return "";

        File[] files = dir.listFiles(filter);
        if ((files != null) && (files.length > 0))
            return files[0].getAbsolutePath();
        return "";
    }

    /**
     * Must run on a worker thread, as the first line checks. Returns existingBundle when it is
     * non-null, otherwise a new bundle, so repeated calls with one bundle add up their records.
     * JSONException can come from the org.json puts that build the mask and tattoo JSON.
     */
    public static ItemBundle buildItem(AlviRel alviRel, ItemBundle existingBundle, PaletteSource paletteSource, String mainGuid, float density, PatternBundle patternBundle) throws JSONException {
        ThreadChecks.assertWorkerThread();

        ItemBundle itemBundle = (existingBundle != null) ? existingBundle : new ItemBundle();
        String guid = alviRel.attr_guid;
        // An empty label falls back to EDIT; otherwise CamMode.fromLabel maps it, and the enum
        // constant's name() is what the ItemRecord stores.
        String camModeName = (!TextUtils.isEmpty(alviRel.attr_supported_mode) ? CamMode.fromLabel(alviRel.attr_supported_mode) : CamMode.EDIT).name();
        // The thumbnail is looked up in the resource map by its attribute value and resolved
        // against the item guid, like every other source below.
        String itemThumbnailPath = ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(alviRel.attr_thumbnail));
        String textureSupportedMode = alviRel.attr_texture_supported_mode;
        String hiddenInRoom = alviRel.attr_hidden_in_room;
        String wigColoringMode = alviRel.attr_wig_coloring_mode;
        String faceArtLayer2 = alviRel.attr_face_art_layer2;
        String wigModelMode = alviRel.attr_wig_model_mode;
        String itemType = alviRel.attr_type;
        String ombreRange = alviRel.attr_ombre_range;
        String ombreLineOffset = alviRel.attr_ombre_line_offset;
        String widthEnlarge = alviRel.attr_width_enlarge;
        String upperEnlarge = alviRel.attr_upper_enlarge;
        String lowerEnlarge = alviRel.attr_lower_enlarge;
        String transparency = alviRel.attr_transparency;
        String light = alviRel.attr_light;
        String reflection = alviRel.attr_reflection;
        String contrast = alviRel.attr_contrast;
        String roughness = alviRel.attr_roughness;
        String finishType = alviRel.attr_finish_type;
        ArrayList<MaskRecord> maskRecords = new ArrayList<MaskRecord>();
        ArrayList<TattooRecord> tattooRecords = new ArrayList<TattooRecord>();
        // Only the first localized name is serialized; an empty or null list gives "".
        String nameJson = !NullSafeCollections.isEmptyCollection(alviRel.name) ? MultiLangText.toJson(alviRel.name.get(0)).toString() : "";
        // Bit mask built by OR-ing MakeupPosition values across every pattern-mask entry. For
        // example, entries whose positions are 1 and 4 give 5, and a repeated position changes
        // nothing.
        int position = 0;
        // defaultColor and defaultColorGuid are overwritten by each entry, so the last pattern
        // mask entry's default color and color guid win.
        String defaultColorGuid = "";
        String defaultColor = "";
        // Set to 0 as soon as a referenced resource file is missing.
        int allFilesExist = 1;
        // Each section's outer loop checks allFilesExist because the inner break leaves only the
        // current mask list. Once one file is missing, the rest of this section and every later
        // section are skipped.
        for (PatternMask patternMask : alviRel.pattern_mask)
        {
            if (allFilesExist == 0)
                break;

            for (int i = 0; i < patternMask.mask.size(); i++)
            {
                MaskEntry maskEntry = patternMask.mask.get(i);
                String srcName = maskEntry.attr_src;
                String srcPath = ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(srcName));
                String imageSrcName = maskEntry.attr_imagesrc;
                String imageSrcPath = ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(imageSrcName));
                // The obb directory is resolved from attr_obb_path, and both the obb and the
                // occluder lookups search inside it.
                String obbDir = ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(maskEntry.attr_obb_path));
                // The last path component of attr_occluder_path is the PrefixFilter argument for
                // the obb search.
                String obbPath = findObbFile(obbDir, maskEntry.attr_occluder_path);
                // If the occluder name is a key in the resource map, its resolved path is used
                // directly. Otherwise the obb directory is searched with SuffixFilter on the
                // name's last component, and an empty name gives "".
                String occluderPath = patternBundle.resources.containsKey(maskEntry.attr_occluder_path) ? ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(maskEntry.attr_occluder_path)) : findOccluderFile(obbDir, maskEntry.attr_occluder_path);

                // get positions
                position = position | MakeupPosition.of(maskEntry.attr_position).getPosition();

                // The position bits are merged above before this check runs, so an entry that
                // fails here still adds to position. Because && binds tighter than ||, the test
                // reads: src named and missing, or imagesrc named and missing. An unnamed source
                // is never checked.
                if ((!TextUtils.isEmpty(srcName)) && (!ItemUtils.fileExists(srcPath)) || ((!TextUtils.isEmpty(imageSrcName)) && (!ItemUtils.fileExists(imageSrcPath))))
                {
                    allFilesExist = 0;
                    break;
                }
                // Overwritten by every entry that passes the file check, so an empty
                // attr_defaultcolor on the last entry clears a color set by an earlier one.
                defaultColor = maskEntry.attr_defaultcolor;
                defaultColorGuid = maskEntry.attr_defaultcolorguid;
                int hairWarpingStrength = TemplateConsts.parseInt(maskEntry.attr_hair_warping_strength);
                // Geometry, anchor and ratio attributes are copied as raw strings. Only shapesrc,
                // shapesrc3d, feathersrc3d, imagesrc and secondsrc are resolved to file paths,
                // each wrapped by JsonListUtils.toJsonArray.
                JSONObject object = new JSONObject();
                object.put("position", maskEntry.attr_position);
                object.put("eyeleft", maskEntry.attr_eyeleft);
                object.put("eyetop", maskEntry.attr_eyetop);
                object.put("eyeright", maskEntry.attr_eyeright);
                object.put("eyebottom", maskEntry.attr_eyebottom);
                object.put("eyeshadowside", maskEntry.attr_eyeshadowside);
                object.put("shapesrc", JsonListUtils.toJsonArray(ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(maskEntry.attr_shapesrc))));
                object.put("browhead", maskEntry.attr_browhead);
                object.put("browtop", maskEntry.attr_browtop);
                object.put("browtail", maskEntry.attr_browtail);
                object.put("basicbrowhead", maskEntry.attr_basicbrowhead);
                object.put("basicbrowtop", maskEntry.attr_basicbrowtop);
                object.put("basicbrowtail", maskEntry.attr_basicbrowtail);
                object.put("basiceyehead", maskEntry.attr_basiceyehead);
                object.put("basiceyetop", maskEntry.attr_basiceyetop);
                object.put("basiceyetail", maskEntry.attr_basiceyetail);
                object.put("shapesrc3d", JsonListUtils.toJsonArray(ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(maskEntry.attr_shapesrc3d))));
                object.put("browhead3d", maskEntry.attr_browhead3d);
                object.put("browtop3d", maskEntry.attr_browtop3d);
                object.put("browtail3d", maskEntry.attr_browtail3d);
                object.put("browpositionx", maskEntry.attr_browpositionx);
                object.put("browpositiony", maskEntry.attr_browpositiony);
                object.put("browthickness", maskEntry.attr_browthickness);
                object.put("browcurvature", maskEntry.attr_browcurvature);
                object.put("browdefinition", maskEntry.attr_browdefinition);
                object.put("oversizedratio", maskEntry.attr_oversizedratio);
                object.put("upperhead3d", maskEntry.attr_upperhead3d);
                object.put("uppermiddle3d", maskEntry.attr_uppermiddle3d);
                object.put("uppertail3d", maskEntry.attr_uppertail3d);
                object.put("lowerhead3d", maskEntry.attr_lowerhead3d);
                object.put("lowermiddle3d", maskEntry.attr_lowermiddle3d);
                object.put("lowertail3d", maskEntry.attr_lowertail3d);
                object.put("feathersrc3d", JsonListUtils.toJsonArray(ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(maskEntry.attr_feathersrc3d))));
                object.put("browgoldenratio", maskEntry.attr_browgoldenratio);
                object.put("browmatchthickness", maskEntry.attr_browmatchthickness);
                object.put("browheadlocation", maskEntry.attr_browheadlocation);
                object.put("browtaillocation", maskEntry.attr_browtaillocation);
                object.put("imagesrc", JsonListUtils.toJsonArray(imageSrcPath));
                object.put("modelanchorleft", maskEntry.attr_modelanchorleft);
                object.put("modelanchorright", maskEntry.attr_modelanchorright);
                object.put("modelanchorlefttop", maskEntry.attr_modelanchorlefttop);
                object.put("modelanchorleftbottom", maskEntry.attr_modelanchorleftbottom);
                object.put("modelanchorrighttop", maskEntry.attr_modelanchorrighttop);
                object.put("modelanchorrightbottom", maskEntry.attr_modelanchorrightbottom);
                object.put("eyewearwidth", maskEntry.attr_eyewearwidth);
                object.put("secondsrc", JsonListUtils.toJsonArray(ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(maskEntry.attr_secondsrc))));
                object.put("modelanchorlefteye", maskEntry.attr_modelanchorlefteye);
                object.put("modelanchorrighteye", maskEntry.attr_modelanchorrighteye);
                object.put("modelanchorleftface", maskEntry.attr_modelanchorleftface);
                object.put("modelanchorrightface", maskEntry.attr_modelanchorrightface);
                object.put("wigshadowstrength", maskEntry.attr_wigshadowstrength);
                object.put("object_distance_ratio", maskEntry.attr_object_distance_ratio);
                object.put("is_rigid_body", maskEntry.attr_is_rigid_body);
                object.put("object_distance_ratio_back", maskEntry.attr_object_distance_ratio_back);
                object.put("object_distance_ratio_palm", maskEntry.attr_object_distance_ratio_palm);
                String maskJson = object.toString();
                // The record id is the 1-based index within this PatternMask's list, so ids
                // restart at "1" for each list and in each later section. Pattern masks carry no
                // colors, hence the empty preview entry and empty color group id.
                maskRecords.add(new MaskRecord(guid, String.valueOf(i + 1), Collections.singletonList(srcPath), maskJson, Collections.singletonList(""), "", Collections.singletonList(obbPath), Collections.singletonList(occluderPath), hairWarpingStrength));
            }

        }

        for (CubeEyewearPatternMask eyewearMask : alviRel.pattern_mask_cube_eyewear)
        {
            if (allFilesExist == 0)
                break;

            for (int j = 0; j < eyewearMask.mask.size(); j++) {
                // getLayer builds a fresh layer with deep-copied attributes, so the puts below
                // rewrite only this copy and never the item's own JsonObject.
                EyewearLayer eyewearLayer = eyewearMask.getLayer(j);
                // Each of the six source names is checked only when it is non-empty (see
                // isSourceMissing). The first missing one stops this section and, through
                // allFilesExist, every later one.
                if ((isSourceMissing(guid, patternBundle.resources, (eyewearLayer.get("front_src")))) ||
                    (isSourceMissing(guid, patternBundle.resources, (eyewearLayer.get("left_src")))) ||
                    (isSourceMissing(guid, patternBundle.resources, (eyewearLayer.get("right_src")))) ||
                    (isSourceMissing(guid, patternBundle.resources, (eyewearLayer.get("env_region_src")))) ||
                    (isSourceMissing(guid, patternBundle.resources, (eyewearLayer.get("env_map_src")))) ||
                    (isSourceMissing(guid, patternBundle.resources, (eyewearLayer.get("env_frame_src")))))
                {
                    allFilesExist = 0;
                    break;
                }

                // The source names in the layer copy are then replaced by resolved paths, so
                // layerJson carries paths rather than resource names. front_src also becomes the
                // record's single source path.
                String frontSrcPath = ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(eyewearLayer.get("front_src")));
                eyewearLayer.put("front_src", frontSrcPath);
                eyewearLayer.put("left_src", ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(eyewearLayer.get("left_src"))));
                eyewearLayer.put("right_src", ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(eyewearLayer.get("right_src"))));
                eyewearLayer.put("env_region_src", ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(eyewearLayer.get("env_region_src"))));
                eyewearLayer.put("env_map_src", ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(eyewearLayer.get("env_map_src"))));
                eyewearLayer.put("env_frame_src", ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(eyewearLayer.get("env_frame_src"))));

                String layerJson = eyewearLayer.toString();
                // Eyewear records carry no obb or occluder files, hence the empty lists, and -1 is
                // passed as hair warping strength.
                maskRecords.add(new MaskRecord(guid, String.valueOf(j + 1), Collections.singletonList(frontSrcPath), layerJson, Collections.singletonList(""), "", Collections.emptyList(), Collections.emptyList(), -1));
            }
        }

        for (TattooMask tattooMask : alviRel.tattoo_mask)
        {
            if (allFilesExist == 0)
                break;

            for (int i = 0; i < tattooMask.mask.size(); i++)
            {
                MaskEntry maskEntry = tattooMask.mask.get(i);
                // Unlike the pattern section, tattoo sources have no emptiness guard: the resolved
                // path of attr_src is checked for existence even when the name is empty.
                String srcPath = ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(maskEntry.attr_src));
                JSONObject object = new JSONObject();
                object.put("eyeleft", maskEntry.attr_eyeleft);
                object.put("eyetop", maskEntry.attr_eyetop);
                object.put("eyeright", maskEntry.attr_eyeright);
                object.put("eyebottom", maskEntry.attr_eyebottom);
                object.put("browhead", maskEntry.attr_browhead);
                object.put("browtop", maskEntry.attr_browtop);
                object.put("browtail", maskEntry.attr_browtail);
                object.put("side", maskEntry.attr_side);
                object.put("position", maskEntry.attr_position);
                object.put("blend_mode", maskEntry.attr_blend_mode);
                object.put("intensity", maskEntry.attr_intensity);
                String tattooJson = object.toString();

                // A tattoo record is staged only for an existing source; continue skips the
                // failure path below.
                if (ItemUtils.fileExists(srcPath))
                {
                    tattooRecords.add(new TattooRecord(guid, String.valueOf(i + 1), Collections.singletonList(srcPath), tattooJson, "", ""));
                    continue;
                }

                allFilesExist = 0;
                break;
            }
        }

        for (ColoredMask coloredMask : alviRel.colored_mask)
        {
            if (allFilesExist == 0)
                break;

            for (int i = 0; i < coloredMask.mask.size(); i++)
            {
                MaskEntry maskEntry = coloredMask.mask.get(i);
                String srcPath = ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(maskEntry.attr_src));
                String secondSrcName = maskEntry.attr_secondsrc;
                String maskThumbnailName = maskEntry.attr_thumbnail;
                String maskThumbnailPath = ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(maskThumbnailName));
                String secondSrcPath = ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(secondSrcName));

                int hairWarpingStrength = TemplateConsts.parseInt(maskEntry.attr_hair_warping_strength);
                // The main src must always exist, while secondsrc is checked only when it is
                // named. Precedence groups the test as: src missing, or (secondsrc named and
                // secondsrc missing).
                if (!ItemUtils.fileExists(srcPath) || !TextUtils.isEmpty(secondSrcName) && !ItemUtils.fileExists(secondSrcPath))
                {
                    allFilesExist = 0;
                    break;
                }
                JSONObject object = new JSONObject();
                object.put("modelanchorleft", maskEntry.attr_modelanchorleft);
                object.put("modelanchorright", maskEntry.attr_modelanchorright);
                object.put("modelanchorlefttop", maskEntry.attr_modelanchorlefttop);
                object.put("modelanchorleftbottom", maskEntry.attr_modelanchorleftbottom);
                object.put("modelanchorrighttop", maskEntry.attr_modelanchorrighttop);
                object.put("modelanchorrightbottom", maskEntry.attr_modelanchorrightbottom);
                object.put("eyewearwidth", maskEntry.attr_eyewearwidth);
                // An unnamed secondsrc is written as "" inside the array instead of a resolved
                // path.
                object.put("secondsrc", JsonListUtils.toJsonArray(!TextUtils.isEmpty(secondSrcName) ? secondSrcPath : ""));
                object.put("browpositionx", maskEntry.attr_browpositionx);
                object.put("browpositiony", maskEntry.attr_browpositiony);
                object.put("browthickness", maskEntry.attr_browthickness);
                object.put("browcurvature", maskEntry.attr_browcurvature);
                object.put("browdefinition", maskEntry.attr_browdefinition);
                object.put("oversizedratio", maskEntry.attr_oversizedratio);
                object.put("upperhead3d", maskEntry.attr_upperhead3d);
                object.put("uppermiddle3d", maskEntry.attr_uppermiddle3d);
                object.put("uppertail3d", maskEntry.attr_uppertail3d);
                object.put("lowerhead3d", maskEntry.attr_lowerhead3d);
                object.put("lowermiddle3d", maskEntry.attr_lowermiddle3d);
                object.put("lowertail3d", maskEntry.attr_lowertail3d);
                object.put("feathersrc3d", JsonListUtils.toJsonArray(ResourceSpec.resolveFilePath(guid, patternBundle.resources.get(maskEntry.attr_feathersrc3d))));
                object.put("browgoldenratio", maskEntry.attr_browgoldenratio);
                object.put("browmatchthickness", maskEntry.attr_browmatchthickness);
                object.put("browheadlocation", maskEntry.attr_browheadlocation);
                object.put("browtaillocation", maskEntry.attr_browtaillocation);
                String maskJson = object.toString();
                // One fresh group id per mask entry links the ColorRecords added below to this
                // entry's MaskRecord, which receives the same id.
                String colorGroupId = ItemUtils.generateGuid();
                // Colors go straight into itemBundle.colors, not into a staging list, so they stay
                // in the bundle even when the final check does not commit the masks. Each color is
                // trimmed. An empty color list adds no ColorRecord, but the MaskRecord still gets
                // a group id.
                for (String color : maskEntry.color)
                {
                    // The same default engine-color JSON is built for every color; only the color
                    // string differs between records.
                    String engineColorJson = MakeupData.ColorItem.EngineColorData.toJsonObject("", "", "-1", "-1", "", "-1", null, "", "", "").toString();
                    itemBundle.colors.add(new ColorRecord(colorGroupId, mainGuid, color.trim(), "-1", paletteSource.name(), engineColorJson, "", ""));
                }

                maskRecords.add(new MaskRecord(guid, String.valueOf(i + 1), Collections.singletonList(srcPath), maskJson, Collections.singletonList(maskThumbnailPath), colorGroupId, Collections.singletonList(""), Collections.singletonList(""), hairWarpingStrength));
            }

        }

        // Each of these three loops keeps the attr_type of the last entry; an empty list leaves
        // "".
        String typeNG = "";
        for (LipstickProfile profile : alviRel.lipstick_profile) {
            typeNG = profile.attr_type;
        }
        String eyeTypeNG = "";
        for (EyebrowMode em : alviRel.eyebrow_mode) {
            eyeTypeNG = em.attr_type;
        }
        String eyeTypeNG3d = "";
        for (EyebrowMode3D em3 : alviRel.eyebrow_mode_3d) {
            eyeTypeNG3d = em3.attr_type;
        }

        // put replaces any list already stored under this guid in a reused bundle, so patterns
        // from an earlier call for the same guid are dropped. Palettes are added whatever the file
        // checks found.
        itemBundle.palettesByGuid.put(guid, new ArrayList<MakeupPattern>());
        for (Palette p : alviRel.palettes)
        {
            for (PaletteColor paletteColor : p.palette_guid) {
                String innerText = paletteColor.inner_text;
                String intensities = paletteColor.attr_color_intensities;
                // Counts the comma-separated intensities: "" gives 0 and "30,50,70" gives 3.
                // Because String.split drops trailing empty strings, "30,50," gives 2.
                int colorCount = (intensities.isEmpty() ? new String[0] : intensities.split(",")).length;
                String radius = paletteColor.attr_radius;
                itemBundle.palettesByGuid.get(guid).add(new MakeupPattern(guid, innerText, paletteSource.name(), colorCount, intensities, radius, "", MakeupPattern.DEFAULT_PARAMS));
            }
        }
        // Besides the raw attribute strings, the details carry the last lipstick, eyebrow and 3D
        // eyebrow types found above.
        ItemRecord.Details.Builder optionsBuilder = new ItemRecord.Details.Builder().setLipstickType(typeNG).setEyebrowType(eyeTypeNG).setEyebrow3dType(eyeTypeNG3d).setWigColoringMode(wigColoringMode).setFaceArtLayer2(faceArtLayer2)
                .setType(itemType).setOmbreRange(ombreRange).setOmbreLineOffset(ombreLineOffset).setWigModelMode(wigModelMode).setWidthEnlarge(widthEnlarge)
                .setUpperEnlarge(upperEnlarge).setLowerEnlarge(lowerEnlarge).setTransparency(transparency).setLight(light).setReflection(reflection)
                .setContrast(contrast).setRoughness(roughness).setFinishType(finishType);
        // An empty thumbnail path is replaced by the literal "-_-". The download flag is true only
        // for PaletteSource.DOWNLOAD. A non-empty default color goes through
        // ItemUtils.normalizeColor, and position is the OR-ed bit mask from the pattern section.
        ItemRecord itemRecord = new ItemRecord(guid, mainGuid, nameJson, Collections.singletonList(TextUtils.isEmpty(itemThumbnailPath) ? "-_-" : itemThumbnailPath),
                paletteSource.name(), camModeName, density, paletteSource == PaletteSource.DOWNLOAD, alviRel.attr_sku_guid,
                optionsBuilder.build(), !TextUtils.isEmpty(defaultColor) ? ItemUtils.normalizeColor(defaultColor) : "",
                defaultColorGuid, TextUtils.isEmpty(textureSupportedMode) ? "" : textureSupportedMode, TextUtils.isEmpty(hiddenInRoom) ? "" : hiddenInRoom, position);
        // The non-short-circuit & evaluates both sides. The item and its staged masks and tattoos
        // are committed only when the preview path is empty or exists and no checked resource was
        // missing.
        if (((TextUtils.isEmpty(itemRecord.getPreviewPath())) || (ItemUtils.fileExists(itemRecord.getPreviewPath()))) & (allFilesExist == 1))
        {
            itemBundle.masks.addAll(maskRecords);
            itemBundle.tattoos.addAll(tattooRecords);
            itemBundle.items.add(itemRecord);
        }
        else
        {
            // On rejection nothing staged is added; only ensureComponentStored runs for this guid
            // and main guid.
            IdSystemDataHelper.ensureComponentStored(itemBundle, guid, mainGuid, paletteSource);
        }
        // Walks every guid's list in the bundle, including lists left by earlier calls on a reused
        // bundle, and runs saveIfAbsent with each pattern's palette guid.
        for (List<MakeupPattern> patterns : itemBundle.palettesByGuid.values()) {
            for (MakeupPattern pattern : patterns) {
                IdSystemDataHelper.saveIfAbsent(itemBundle, pattern.getPaletteGuid(), mainGuid, paletteSource);
            }
        }
        return itemBundle;
    }

    /**
     * The match ignores case. fileName must be non-null. A null expectedName gives false.
     */
    public static boolean matchesName(String expectedName, String fileName) {
        return fileName.equalsIgnoreCase(expectedName);
    }

    // True when the source is referenced but its file is missing.
    public static boolean isSourceMissing(String guid, Map<String, ResourceSpec> resources, String sourceName) {
        // An empty name never counts as missing. For a non-empty name, the result of the map
        // lookup is passed to resolveFilePath as is, and that path's existence decides the result.
        return (!TextUtils.isEmpty(sourceName)) && (!ItemUtils.fileExists(ResourceSpec.resolveFilePath(guid, (resources.get(sourceName)))));
    }

    /**
     * The ".obb" suffix check is case-sensitive, while the comparison with excludedName ignores
     * case. fileName must be non-null.
     */
    public static boolean isOtherObbFile(String excludedName, String fileName) {
        return fileName.endsWith(".obb") && !fileName.equalsIgnoreCase(excludedName);
    }

    /**
     * The prefix comes from the last path component of occluderPath. An empty directory path
     * returns "" without listing anything.
     */
    public static String findObbFile(String dirPath, String occluderPath) {
        return findFirstFile(dirPath, PrefixFilter.create(new File(occluderPath).getName()));
    }

    /**
     * Same directory search as findObbFile but with SuffixFilter, and an empty occluderPath
     * returns "" before the directory is touched.
     */
    public static String findOccluderFile(String dirPath, String occluderPath) {
        if (TextUtils.isEmpty(occluderPath))
            return "";
        return findFirstFile(dirPath, SuffixFilter.create(new File(occluderPath).getName()));
    }

    /**
     * This always builds into a fresh bundle with the PatternBundle.EMPTY resources.
     */
    public final ItemBundle buildNew(ItemBundle itemBundle, PaletteSource paletteSource, String mainGuid, float density) throws JSONException {
        return buildItem(this, null, paletteSource, mainGuid, density, PatternBundle.EMPTY);
    }

    /**
     * Passes the caller's bundle through, so this item's records are appended to whatever it
     * already holds; a null bundle makes buildItem create one.
     */
    public final ItemBundle build(ItemBundle itemBundle, PaletteSource paletteSource, String mainGuid, float density, PatternBundle bundle) throws JSONException {
        return buildItem(this, itemBundle, paletteSource, mainGuid, density, bundle);
    }

    /**
     * One palette entry: buildItem counts attr_color_intensities, passes attr_radius on, and gives
     * inner_text to MakeupPattern as its second argument.
     */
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
     * Mutable copy of one cube eyewear mask object with normalized keys. buildItem uses it to
     * check sources, swap names for resolved paths and serialize the result.
     */
    public static final class EyewearLayer {
        public final JsonObject attributes = new JsonObject();

        public EyewearLayer(JsonObject attributeMap) {
            // Keys starting with attr_ lose those five characters, so attr_front_src becomes
            // front_src, the name buildItem queries. If both attr_x and x are present, whichever
            // comes later in iteration order wins, because JsonObject.add overwrites.
            for (Map.Entry<String, JsonElement> entry : attributeMap.entrySet()) {
                String key = entry.getKey();
                if (key.startsWith("attr_")) {
                    key = key.substring(5);
                }
                this.attributes.add(key, entry.getValue().deepCopy());
            }
        }

        public final String get(String name) {
            final JsonElement value = this.attributes.get(name);
            // An absent key gives "", which isSourceMissing treats as an unreferenced source.
            // getAsString works on primitives; a nested object, a JSON null or an array without
            // exactly one element makes it throw.
            return (value != null) ? value.getAsString() : "";
        }

        public final void put(String name, String value) {
            // addProperty replaces any value already stored under the same key, which is how
            // resolved paths overwrite the source names.
            this.attributes.addProperty(name, value);
        }

        @Override
        public final String toString() {
            // Serializes the stripped-key attributes, including any puts made so far; buildItem
            // stores this string as the MaskRecord's JSON.
            return Codec.GSON.toJson(this.attributes);
        }
    }

    /**
     * Flat attribute set shared by pattern, tattoo and colored masks; each buildItem section reads
     * only its own subset. Every string starts as "", so attributes that were never set go into
     * the JSON as empty strings, not null.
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
        /**
         * Read only by the colored-mask section, where each trimmed element becomes one
         * ColorRecord.
         */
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

    /**
     * buildItem turns each PaletteColor of each Palette into one MakeupPattern under the item
     * guid.
     */
    public static final class Palette {
        public final List<PaletteColor> palette_guid = Collections.emptyList();

        private Palette() {}
    }

    /**
     * Only attr_type is read; with several profiles, the last one's type reaches the item details,
     * and the same holds for both eyebrow mode classes below.
     */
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

    /**
     * Each entry becomes a MaskRecord plus one ColorRecord per listed color, all sharing one
     * generated group id.
     */
    public static final class ColoredMask {
        public final List<MaskEntry> mask = Collections.emptyList();

        private ColoredMask() {}
    }

    /**
     * Entries become TattooRecords rather than MaskRecords, with a smaller JSON that includes
     * blend mode and intensity.
     */
    public static final class TattooMask {
        public final List<MaskEntry> mask = Collections.emptyList();

        private TattooMask() {}
    }

    public static final class RealPattern3DMask {
        public final List<JsonObject> mask = Collections.emptyList();

        private RealPattern3DMask() {}
    }

    /**
     * Holds raw JSON objects rather than MaskEntry, so every attribute key, known or not, passes
     * through to the layer JSON.
     */
    public static final class CubeEyewearPatternMask {
        public final List<JsonObject> mask = Collections.emptyList();

        private CubeEyewearPatternMask() {}

        /**
         * Builds a new EyewearLayer on each call; pos must be a valid index into mask, or List.get
         * throws.
         */
        public final EyewearLayer getLayer(int pos) {
            return new EyewearLayer(this.mask.get(pos));
        }
    }

    /**
     * Entries become MaskRecords with the widest JSON of any section, and they are the only ones
     * that get obb and occluder lookups and position bits.
     */
    public static final class PatternMask {
        public final List<MaskEntry> mask = Collections.emptyList();

        private PatternMask() {}
    }
}
