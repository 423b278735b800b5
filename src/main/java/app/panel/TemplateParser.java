/*
 * Reads a makeup template XML file and turns it into in-memory records, all collected in the
 * result bundle of the preset store passed to the constructor. parse2 opens the file, hands each
 * makeup category element to parseCategory, which dispatches to the readers for patterns, colors,
 * palettes, styles and textures; it then reads presets through parsePresets and parseLook, links
 * pattern and texture identifiers in linkResources, and finally reads translations. The order of
 * these passes matters: preset parsing looks up items and look rows that the category pass has
 * already put into the result, and linkResources walks maps that both passes fill. Look rows
 * already stored in the database are skipped unless the source is SKU. An exception that escapes
 * the readers stops the whole parse and is stored in the store's error field, leaving whatever was
 * collected so far in the result.
 */
package app.panel;

import com.google.gson.JsonObject;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import app.blend.BlendRecord;
import app.codec.Codec;
import app.look.LookTable;
import app.core.Logger;
import app.core.NullSafeCollections;
import app.look.LookWriter;
import app.look.StyleRecord;
import app.look.TextureRecord;
import app.look.TextureTable;
import app.io.IoUtils;
import app.look.CategoryRecord;
import app.look.LookDefinition;
import beauty.MakeupType;
import app.makeup.metadata.AlviRelMetadata;
import app.makeup2.MakeupData;
import app.palette.MakeupPattern;
import app.palette2.PaletteParser;
import app.context.AppContext;
import app.storage2.StoragePaths;
import app.tattoo.TattooRecord;
import app.template.ColorRecord;
import app.template.JsonListUtils;
import app.template.LookRecord;
import app.template.TemplateConsts;
import app.translation.LocalizedName;

import com.renvivel.perfectlib.database.YMKDatabase;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One instance parses one template file: its path, base folder and source type are fixed at
 * construction, and every reader appends to the same result bundle. Because lookups such as
 * findPreset, findEntry and hasEntry scan that bundle, what a later step sees depends on what
 * earlier steps have already added.
 */
public final class TemplateParser {

    private static final String TAG = "TemplateParser";
    /**
     * Database consulted only by containsLookRow to decide whether a look row is already stored;
     * the wig engine color and blush texture lookups query YMKDatabase.getDatabase() instead.
     */
    public final SQLiteDatabase database;
    /**
     * Owner of the result bundle and of the error field that parse2 sets when parsing fails.
     */
    public final ItemUtils.PresetStore store;
    /**
     * The same object as store.result, taken once in the constructor, so writes through either
     * reference land in one bundle.
     */
    public final ItemUtils.ItemBundle result;
    public final String filePath;
    /**
     * Prefix prepended to every relative path read from the XML, for example "/data/pkg/" plus
     * "mask.png" gives "/data/pkg/mask.png" through resolvePath.
     */
    public final String basePath;
    /**
     * Its name is written into nearly every record as the package key; DOWNLOAD sets the download
     * flag on items, looks and definitions, and SKU makes the color and palette readers add look
     * rows even when the database already holds them.
     */
    public final MakeupData.PaletteSource sourceType;

    /**
     * Copies the settings needed for one run; nothing is parsed until parse2 or parseDefault is
     * called.
     */
    public TemplateParser(SQLiteDatabase database, ItemUtils.ParserSettings entryData, ItemUtils.PresetStore store) {
        this.database = database;
        this.store = store;
        this.result = store.result;
        basePath = entryData.basePath;
        filePath = basePath + entryData.fileName;
        sourceType = entryData.sourceType;
    }

    /**
     * Returns the shimmer intensity at index i, or -1 when the list is null, i is past its end, or
     * the text is not a number (the failure is logged, not thrown). The text is parsed as a float
     * and truncated, so "45.7" gives 45 and "-2.9" gives -2.
     */
    public static int getShimmerIntensity2(NodeList shimmerIntsNL, int i) {
        int shimmerInt = -1;
        if (shimmerIntsNL != null && i <= shimmerIntsNL.getLength() - 1) {
            try {
                shimmerInt = (int) Float.parseFloat(shimmerIntsNL.item(i).getTextContent().trim());
            } catch (Throwable t) {
                Logger.error("TemplateParser", "getShimmerIntensity() fail. exception=" + t.getMessage(), t);
            }
        }
        return shimmerInt;
    }

    /**
     * Builds one color record from a color element: the element's trimmed text, encoded with
     * ItemUtils.encodeText, becomes the color value, and the shimmer, shine, engine and wig
     * settings plus the element's glow, coverage and skin smoothing attributes are packed into a
     * JSON string. Missing attributes arrive as empty strings because DOM getAttribute returns ""
     * for them, and -1 is passed by callers when an intensity is absent.
     */
    public static ColorRecord parseColor(String uuid, Node colorNode, int intensity,
            boolean isShimmer, int shimmerIntensity, int shineIntensity,
            String standaloneTypeName, String engineColor, String wigColor, String packageKey) {
        Element colorElm = (Element) colorNode;
        String colorGuid = colorElm.getAttribute("guid");
        // The engine color is normalized before it goes into the JSON, so callers may pass null or
        // raw text.
        engineColor = MakeupData.ColorItem.EngineColorData.normalizeEngineColor(engineColor);
        String glowIntensity = colorElm.getAttribute("glow_intensity");
        String coverageIntensity = colorElm.getAttribute("coverage_intensity");
        String skinSmoothIntensity = colorElm.getAttribute("skin_smooth_intensity");
        // The first two JSON fields are always empty here; the boolean and integer settings are
        // passed as their string forms, so false becomes "false" and -1 becomes "-1".
        String colorJson = MakeupData.ColorItem.EngineColorData.toJsonObject("", "",
                String.valueOf(isShimmer), String.valueOf(shimmerIntensity), engineColor,
                String.valueOf(shineIntensity), wigColor, glowIntensity, coverageIntensity, skinSmoothIntensity).toString();
        return new ColorRecord(uuid, standaloneTypeName, ItemUtils.encodeText(colorElm.getTextContent().trim()), String.valueOf(intensity),
                packageKey, colorJson, colorGuid, "");
    }

    /**
     * Rewrites "thumb/" to "thumb_android/" for resources older than version 5.0, e.g. version 4.0
     * and "thumb/a.png" give "thumb_android/a.png", while version 5.0 or later keeps the path as
     * is. A null thumbnail or a null version leaves the value unchanged.
     */
    public static String fixThumbnailPath(String thumbnail, Float resVer) {
        return thumbnail != null && resVer != null && !(resVer >= 5.0f)
                ? thumbnail.replace("thumb/", "thumb_android/") : thumbnail;
    }

    /**
     * Collects the trimmed text of every engine_color under the first engine_colors element found
     * anywhere below the look element, in document order. Returns null rather than an empty list
     * when no engine_colors element exists, and parseColors treats null as "no engine color for
     * any index".
     */
    public static List<String> getEngineColors(Element lookElement) {
        List<String> engines = null;
        NodeList engineColorsNodeList = lookElement.getElementsByTagName("engine_colors");
        if (engineColorsNodeList.getLength() > 0) {
            engines = new ArrayList<>();
            NodeList engineColorItems = ((Element) engineColorsNodeList.item(0)).getElementsByTagName("engine_color");
            for (int k = 0; k < engineColorItems.getLength(); k++) {
                engines.add(engineColorItems.item(k).getTextContent().trim());
            }
        }
        return engines;
    }

    /**
     * Produces one entry for every language code, using the trimmed text of the first descendant
     * element named after the code, or "" when none exists. The map therefore always holds all
     * codes, including def, which callers use as the key text for translations.
     */
    public static Map<TemplateConsts.LanguageCode, String> parseColorFields(Node listNode) {
        TemplateConsts.LanguageCode[] values = TemplateConsts.LanguageCode.values();
        Map<TemplateConsts.LanguageCode, String> container = new EnumMap<>(TemplateConsts.LanguageCode.class);
        Element element = (Element) listNode;
        for (TemplateConsts.LanguageCode code : values) {
            NodeList list = element.getElementsByTagName(code.name());
            container.put(code, list.getLength() > 0 ? list.item(0).getTextContent().trim() : "");
        }
        return container;
    }

    /**
     * Each inner list holds the pattern pairs that parseLook produced for one pattern of an
     * effect; only the last pair of each list is considered. When at least two pairs were
     * collected, no list was empty, and all share the same palette GUID and pattern GUID, they are
     * folded into a single pattern whose palette color index lists every index; otherwise each
     * collected pair is stored on its own. Results go into palettesByGuid under the pattern GUID.
     */
    public static void mergeColorPairs(ItemUtils.ItemBundle fileData, List<List<Pair<Integer, MakeupPattern>>> colorPairs) {
        // merge color pairs which have the same palette and pattern.
        List<Pair<Integer, MakeupPattern>> mergeablePairs = new ArrayList<>();
        boolean mergeable = true;
        for (List<Pair<Integer, MakeupPattern>> pairs : colorPairs) {
            if (pairs.isEmpty()) {
                mergeable = false;
                continue;
            }
            Pair<Integer, MakeupPattern> pair = pairs.get(pairs.size() - 1);
            mergeablePairs.add(pair);
        }

        // verify if all pair has the same palette GUID and pattern GUID.
        if (mergeablePairs.size() > 1) {
            // The comparison runs against the first pair only; mismatches in either GUID stop the
            // scan and fall through to storing the pairs one by one. When an empty list was seen,
            // this check is skipped and the pairs are still stored individually.
            Iterator<Pair<Integer, MakeupPattern>> itr = mergeablePairs.iterator();
            if (mergeable && itr.hasNext()) {
                MakeupPattern lastMakeupPattern = itr.next().second;
                while (itr.hasNext()) {
                    Pair<Integer, MakeupPattern> currPair = itr.next();
                    if (!lastMakeupPattern.getPaletteGuid().equals(currPair.second.getPaletteGuid())
                        || !lastMakeupPattern.getPatternGuid().equals(currPair.second.getPatternGuid())) {
                        mergeable = false;
                        break;
                    }
                }
            }
        } else {
            // A single collected pair is never merged, so it is stored unchanged by the else
            // branch below.
            mergeable = false;
        }

        // if all patterns are identical but the color index is different, merge them as
        // a single one.
        if (mergeable) {
            // Sorting by the pattern mask index keeps the joined list in mask order: pairs (2,
            // index "1") and (0, index "3") become "3, 1".
            Collections.sort(mergeablePairs, (a, b) -> Integer.compare(a.first, b.first));
            StringBuilder patternIndexStrBuilder = new StringBuilder();
            for (Pair<Integer, MakeupPattern> pair : mergeablePairs) {
                patternIndexStrBuilder.append(pair.second.getPaletteColorIndex()).append(", ");
            }
            // Drops the trailing ", " left by the loop; the list is known to be non-empty here
            // because merging needs at least two pairs.
            patternIndexStrBuilder.setLength(patternIndexStrBuilder.length() - 2);
            // The merged pattern copies every field except the joined index from the pair with the
            // lowest mask index.
            MakeupPattern oldMakeupPattern = mergeablePairs.get(0).second;
            MakeupPattern newMakeupPattern = new MakeupPattern(oldMakeupPattern.getPatternGuid(), oldMakeupPattern.getPaletteGuid(),
                    patternIndexStrBuilder.toString(), oldMakeupPattern.getSource(),
                    oldMakeupPattern.getColorCount(), oldMakeupPattern.getColorIntensities(), oldMakeupPattern.getRadius(),
                    oldMakeupPattern.getHiddenIntensity(), oldMakeupPattern.getExtras());

            // Patterns are grouped by pattern GUID, creating the list on first use so several
            // effects can append to the same key.
            List<MakeupPattern> palettePatterns = fileData.palettesByGuid.get(oldMakeupPattern.getPatternGuid());
            if (palettePatterns == null) {
                palettePatterns = new ArrayList<>();
                fileData.palettesByGuid.put(oldMakeupPattern.getPatternGuid(), palettePatterns);
            }
            palettePatterns.add(newMakeupPattern);
        } else {
            // Without a merge, every collected last pair is kept as is, including those from lists
            // next to an empty one.
            for (Pair<Integer, MakeupPattern> pair : mergeablePairs) {
                List<MakeupPattern> palettePatterns = fileData.palettesByGuid.get(pair.second.getPatternGuid());
                if (palettePatterns == null) {
                    palettePatterns = new ArrayList<>();
                    fileData.palettesByGuid.put(pair.second.getPatternGuid(), palettePatterns);
                }
                palettePatterns.add(pair.second);
            }
        }
    }

    /**
     * Starts from the JSON produced by a fresh PanelDataCenter.CameraSession and adds one key per
     * language code, taken from the first descendant with that code's name under the first name
     * element. Empty texts are left out, and an error on one code is logged while the other codes
     * are still processed; with no name element the base object is returned unchanged.
     */
    public static JSONObject nameToJson(NodeList names) {
        TemplateConsts.LanguageCode[] values = TemplateConsts.LanguageCode.values();
        JSONObject nameObj = new PanelDataCenter.CameraSession().toJson();
        if (names.getLength() > 0) {
            Element nameElm = (Element) names.item(0);
            for (TemplateConsts.LanguageCode code : values) {
                try {
                    NodeList list = nameElm.getElementsByTagName(code.name());

                    if (list.getLength() > 0) {
                        String value = list.item(0).getTextContent().trim();
                        if (!TextUtils.isEmpty(value)) {
                            nameObj.put(code.name(), value);
                        }
                    }
                } catch (Throwable t) {
                    Logger.error("TemplateParser", "[extractLookNameToJSON] error occur on assign a name to JSON from a field: " + code.name() + ", exception: " + t.getMessage(), t);
                }
            }
        }
        return nameObj;
    }

    /**
     * Like nameToJson but based on a fresh PanelDataCenter.LookSession and writing every language
     * code, with "" when the description has no text for that code.
     */
    public static JSONObject descriptionToJson(NodeList nodes) {
        TemplateConsts.LanguageCode[] values = TemplateConsts.LanguageCode.values();
        JSONObject description = new PanelDataCenter.LookSession().toJson();
        if (nodes.getLength() > 0) {
            Element element = (Element) nodes.item(0);
            for (TemplateConsts.LanguageCode code : values) {
                try {
                    NodeList descriptionList = element.getElementsByTagName(code.name());
                    description.put(code.name(), descriptionList.getLength() > 0 ? descriptionList.item(0).getTextContent().trim() : "");
                } catch (Throwable t) {
                    Logger.error("TemplateParser", "[extractDescriptionToJSON] error occur on assign a description to JSON from a field: " + code.name() + ", exception: " + t.getMessage(), t);
                }
            }
        }
        return description;
    }

    /**
     * Linear scan over the items added so far, returning the first with a matching GUID or null;
     * callers only see items from category passes that ran before them.
     */
    public final ItemRecord findPreset(String presetUUID) {
        for (ItemRecord preview : store.result.items) {
            if (preview.getGuid().equals(presetUUID)) {
                return preview;
            }
        }
        return null;
    }

    /**
     * Decides in addResourceIfMissing whether a GUID already names a parsed item.
     */
    public final boolean containsPreset(String guid) {
        return findPreset(guid) != null;
    }

    /**
     * Turns a path relative to the template folder into a full path; a null or empty path yields
     * "" rather than the bare base path, so optional attributes stay empty.
     */
    public final String resolvePath(String path) {
        return !TextUtils.isEmpty(path) ? (basePath + path) : "";
    }

    /**
     * Builds a color record from a twelve-character hex text. Characters 0-2 and 2-4 are parsed as
     * hexadecimal integers and passed into the JSON parameters, and the last six characters,
     * uppercased, become the color value; with "FF8000AABBCC" that gives 255, 128 and "AABBCC".
     * The record's GUID comes from the element's guid attribute and the package key from the
     * source type.
     */
    public final ColorRecord parseHexColor(String uuid, int intensityInt, Node node, String standaloneTypeName) {
        Element colorElm = (Element) node;
        String hex = colorElm.getTextContent().trim();
        // Any other length yields a record with color value "000000", an empty JSON object and no
        // GUID, so callers never see a parse failure for malformed text.
        if (hex.length() != 12) {
            return new ColorRecord(uuid, standaloneTypeName, "000000", String.valueOf(intensityInt), sourceType.name(), "{}", "", "");
        }
        String guid = colorElm.getAttribute("guid");
        String colorValue = hex.substring(6).toUpperCase(Locale.getDefault());
        String transparent = hex.substring(0, 2);
        String red = hex.substring(2, 4);
        int redValue = Integer.parseInt(red, 16);
        // Only the first two parsed values vary; the remaining JSON parameters are fixed for every
        // hex color.
        String colorJson = MakeupData.ColorItem.EngineColorData.toJsonParams(Integer.parseInt(transparent, 16), redValue, false, 0, "", 0, "",
                -1000, -1, -1000).toString();
        return new ColorRecord(uuid, standaloneTypeName, colorValue, String.valueOf(intensityInt), sourceType.name(), colorJson, guid, "");
    }

    /**
     * Returns the engine color of the colorIndex-th color of a palette, but only for the "wig"
     * category; any other category gets "". The palette is first looked up among look rows parsed
     * in this run, whose matching engine colors are taken from the result in the order they were
     * added, and otherwise in the stored database through LookWriter and LookTable.
     */
    public final String getWigEngineColor(String key, String fixedPaletteName, int colorIndex) {
        if (!"wig".equals(fixedPaletteName)) {
            return "";
        }
        List<ColorRecord> pColors = Collections.emptyList();
        // A look row parsed from this file wins over the stored one, so a palette redefined in the
        // template uses its new colors.
        LookRow entry = findEntry(key);
        if (entry != null) {
            String keyRef = entry.getPaletteGuid();
            pColors = new ArrayList<>();
            for (ColorRecord engColor : store.result.engineColors) {
                if (engColor.getOwnerTag().equals(keyRef)) {
                    pColors.add(engColor);
                }
            }
        } else {
            LookRow existEntry = LookWriter.findLookRow(YMKDatabase.getDatabase(), key);
            if (existEntry != null) {
                pColors = LookTable.queryLooks(YMKDatabase.getDatabase(), existEntry.getPaletteGuid());
            }
        }
        // Out-of-range indexes yield no color; for example index 3 with three colors finds none.
        ColorRecord pColor = pColors.size() > colorIndex ? pColors.get(colorIndex) : null;

        try {
            // With no color the JSON text is empty, org.json rejects it and the catch returns "",
            // so a missing color and a color without an engine_color key both give an empty
            // string.
            return new JSONObject(pColor != null ? pColor.getJson() : "").optString("engine_color");
        } catch (Throwable t) {
            Logger.error(TAG, t.getMessage(), t);
            return "";
        }
    }

    /**
     * Parses with no metadata, which makes every look definition use the MAKEUP category.
     */
    public final void parseDefault() {
        parse2(null);
    }

    /**
     * Registers an ID-system entry for the given identifier, typed by resolving the resource name
     * through TemplateConsts.fromTypeName; an empty identifier is ignored, and a repeated one is
     * put again under the same key.
     */
    public final void addIdResource(String id, String resourceName) {
        if (!TextUtils.isEmpty(id)) {
            result.entries.put(id, new ItemUtils.ItemEntry(id, ItemUtils.ItemEntry.SourceType.ID_SYSTEM, TemplateConsts.fromTypeName(resourceName), sourceType));
        }
    }

    /**
     * Walks the direct children of one category element and dispatches on their tag: patterns are
     * read inline below, while colors, palettes, styles and textures go to their own readers, with
     * the category name passed as the package name. Tags other than these five are ignored, and a
     * JSON error while building mask parameters propagates to parse2.
     */
    public final void parseCategory(String pkName, Element folder, float resVer) throws JSONException {
        NodeList folderChild = folder.getChildNodes();
        for (int j = 0; j < folderChild.getLength(); j++) {
            Node pkChild = folderChild.item(j);
            // Each pattern element becomes one item plus its masks and tattoos, but these are
            // added to the result only if every referenced file checked below exists.
            if (pkChild.getNodeName().equals("patterns")) {
                NodeList patterns = ((Element) pkChild).getElementsByTagName("pattern");
                for (int k = 0; k < patterns.getLength(); k++) {
                    Element pattern = (Element) patterns.item(k);
                    String uuid = pattern.getAttribute("guid");
                    String camMode = PanelDataCenter.CamMode.EDIT.name();
                    String thumb = pattern.getAttribute("thumbnail");
                    thumb = fixThumbnailPath(thumb, resVer);
                    String electronicLabel = pattern.getAttribute("texture_supported_mode");
                    String invisible = pattern.getAttribute("hidden_in_room");
                    String wigColoringMode = pattern.getAttribute("wig_coloring_mode");
                    String faceArtLayer = pattern.getAttribute("face_art_layer2");
                    String wigMode = pattern.getAttribute("wig_model_mode");
                    String colorType = pattern.getAttribute("type");
                    String ombreRange = pattern.getAttribute("ombre_range");
                    String ombreLineOffset = pattern.getAttribute("ombre_line_offset");
                    String sku = pattern.getAttribute("sku_guid");
                    String widthEnlarge = pattern.getAttribute("width_enlarge");
                    String upperEnlarge = pattern.getAttribute("upper_enlarge");
                    String lowerEnlarge = pattern.getAttribute("lower_enlarge");
                    String transparency = pattern.getAttribute("transparency");
                    String light = pattern.getAttribute("light");
                    String reflection = pattern.getAttribute("reflection");
                    String contrast = pattern.getAttribute("contrast");
                    String roughness = pattern.getAttribute("roughness");
                    String finishType = pattern.getAttribute("finish_type");

                    // The SKU GUID is recorded for every pattern, even when the attribute is
                    // missing and the value is "".
                    result.skus.add(sku);
                    
                    List<MaskRecord> masks = new ArrayList<>();
                    List<TattooRecord> tattoos = new ArrayList<>();
                    String nameJson = nameToJson(pattern.getElementsByTagName("name")).toString();

                    String defaultColorValue;
                    String defaultColorGuid;
                    // getElementsByTagName searches all descendants, so colorItems also includes
                    // the color elements nested inside colored_mask masks, and each list spans
                    // every group of its tag within the pattern.
                    NodeList maskItems = pattern.getElementsByTagName("pattern_mask");
                    NodeList mask3DItems = pattern.getElementsByTagName("pattern_mask_real_3D");
                    NodeList tattooItems = pattern.getElementsByTagName("tattoo_mask");
                    NodeList lipstickColorItems = pattern.getElementsByTagName("lipstick_profile");
                    NodeList coloredMaskItems = pattern.getElementsByTagName("colored_mask");
                    NodeList colorItems = pattern.getElementsByTagName("color");
                    NodeList colorGroup = pattern.getElementsByTagName("palettes");
                    NodeList eyebrowModeItems = pattern.getElementsByTagName("eyebrow_mode");
                    NodeList eyebrowModeItems3D = pattern.getElementsByTagName("eyebrow_mode_3d");

                    defaultColorGuid = "";
                    defaultColorValue = "";

                    // Cleared as soon as one required file is missing; every later mask loop
                    // checks it in its condition, so the first failure stops further mask parsing
                    // and causes the whole pattern to be dropped at the end.
                    boolean invalidFlag = true;
                    int m;
                    int position = 0;
                    // Standard 2D masks: each mask adds to the position bit set and, when its
                    // image source is absent or present on disk, becomes a mask record with its
                    // many placement attributes packed into JSON.
                    for (m = 0; m < maskItems.getLength() && invalidFlag; m++) {
                        NodeList maskList = ((Element) maskItems.item(m)).getElementsByTagName("mask");
                        for (int n = 0; n < maskList.getLength(); n++) {
                            Element maskElm = (Element) maskList.item(n);
                            String src = maskElm.getAttribute("src");
                            String srcPath = resolvePath(src);
                            String imagesrc = maskElm.getAttribute("imagesrc");
                            String imagesrcPath = resolvePath(imagesrc);
                            String obbPath = resolvePath(maskElm.getAttribute("obb_path"));
                            String occluderPath = resolvePath(maskElm.getAttribute("occluder_path"));
                            TemplateConsts.MakeupPosition p = TemplateConsts.MakeupPosition.of(maskElm.getAttribute("position"));
                            // Positions are combined with a bitwise OR over every mask seen, so
                            // two masks on different positions yield an item covering both.
                            position |= p.getPosition();
                            // A main source that is missing under the template folder is looked up
                            // in the in-place storage folder instead; the resulting path is not
                            // checked again.
                            if (!TextUtils.isEmpty(src) && !ItemUtils.fileExists(srcPath)) {
                                srcPath = StoragePaths.getInplacePath() + src;
                            }

                            // Only imagesrc decides validity here: an empty imagesrc passes, a
                            // named one must exist. The default color and its GUID are overwritten
                            // by each accepted mask, so the last one wins.
                            if (TextUtils.isEmpty(imagesrc) || ItemUtils.fileExists(imagesrcPath)) {
                                defaultColorValue = maskElm.getAttribute("defaultcolor");
                                defaultColorGuid = maskElm.getAttribute("defaultcolorguid");
                                // Parsed with TemplateConsts.parseInt and stored in the mask
                                // record rather than in the JSON parameters.
                                int hairWarpingStrength = TemplateConsts.parseInt(maskElm.getAttribute("hair_warping_strength"));
                                JSONObject maskParamsJson = new JSONObject();
                                maskParamsJson.put("position", maskElm.getAttribute("position"));
                                maskParamsJson.put("eyeleft", maskElm.getAttribute("eyeleft"));
                                maskParamsJson.put("eyetop", maskElm.getAttribute("eyetop"));
                                maskParamsJson.put("eyeright", maskElm.getAttribute("eyeright"));
                                maskParamsJson.put("eyebottom", maskElm.getAttribute("eyebottom"));
                                maskParamsJson.put("eyeshadowside", maskElm.getAttribute("eyeshadowside"));
                                // Path-valued parameters are resolved against the base folder and
                                // wrapped as JSON arrays, while plain attributes are copied as raw
                                // strings, "" when absent.
                                maskParamsJson.put("shapesrc", JsonListUtils.toJsonArray(resolvePath(maskElm.getAttribute("shapesrc"))));
                                maskParamsJson.put("browhead", maskElm.getAttribute("browhead"));
                                maskParamsJson.put("browtop", maskElm.getAttribute("browtop"));
                                maskParamsJson.put("browtail", maskElm.getAttribute("browtail"));

                                maskParamsJson.put("basicbrowhead", maskElm.getAttribute("basicbrowhead"));
                                maskParamsJson.put("basicbrowtop", maskElm.getAttribute("basicbrowtop"));
                                maskParamsJson.put("basicbrowtail", maskElm.getAttribute("basicbrowtail"));

                                maskParamsJson.put("basiceyehead", maskElm.getAttribute("basiceyehead"));
                                maskParamsJson.put("basiceyetop", maskElm.getAttribute("basiceyetop"));
                                maskParamsJson.put("basiceyetail", maskElm.getAttribute("basiceyetail"));
                                maskParamsJson.put("shapesrc3d", JsonListUtils.toJsonArray(resolvePath(maskElm.getAttribute("shapesrc3d"))));
                                maskParamsJson.put("browhead3d", maskElm.getAttribute("browhead3d"));
                                maskParamsJson.put("browtop3d", maskElm.getAttribute("browtop3d"));
                                maskParamsJson.put("browtail3d", maskElm.getAttribute("browtail3d"));
                                maskParamsJson.put("browcurvature", maskElm.getAttribute("browcurvature"));
                                maskParamsJson.put("browthickness", maskElm.getAttribute("browthickness"));
                                maskParamsJson.put("browpositionx", maskElm.getAttribute("browpositionx"));
                                maskParamsJson.put("browpositiony", maskElm.getAttribute("browpositiony"));
                                maskParamsJson.put("browdefinition", maskElm.getAttribute("browdefinition"));
                                maskParamsJson.put("oversizedratio", maskElm.getAttribute("oversizedratio"));
                                maskParamsJson.put("upperhead3d", maskElm.getAttribute("upperhead3d"));
                                maskParamsJson.put("uppermiddle3d", maskElm.getAttribute("uppermiddle3d"));
                                maskParamsJson.put("uppertail3d", maskElm.getAttribute("uppertail3d"));
                                maskParamsJson.put("lowerhead3d", maskElm.getAttribute("lowerhead3d"));
                                maskParamsJson.put("lowermiddle3d", maskElm.getAttribute("lowermiddle3d"));
                                maskParamsJson.put("lowertail3d", maskElm.getAttribute("lowertail3d"));
                                maskParamsJson.put("feathersrc3d", resolvePath(maskElm.getAttribute("feathersrc3d")));

                                maskParamsJson.put("browgoldenratio", maskElm.getAttribute("browgoldenratio"));
                                maskParamsJson.put("browmatchthickness", maskElm.getAttribute("browmatchthickness"));
                                maskParamsJson.put("browheadlocation", maskElm.getAttribute("browheadlocation"));
                                maskParamsJson.put("browtaillocation", maskElm.getAttribute("browtaillocation"));

                                // Eye wear reference points
                                maskParamsJson.put("imagesrc", JsonListUtils.toJsonArray(imagesrcPath));
                                maskParamsJson.put("modelanchorleft", maskElm.getAttribute("modelanchorleft"));
                                maskParamsJson.put("modelanchorright", maskElm.getAttribute("modelanchorright"));
                                maskParamsJson.put("modelanchorlefttop", maskElm.getAttribute("modelanchorlefttop"));
                                maskParamsJson.put("modelanchorleftbottom", maskElm.getAttribute("modelanchorleftbottom"));
                                maskParamsJson.put("modelanchorrighttop", maskElm.getAttribute("modelanchorrighttop"));
                                maskParamsJson.put("modelanchorrightbottom", maskElm.getAttribute("modelanchorrightbottom"));
                                maskParamsJson.put("eyewearwidth", maskElm.getAttribute("eyewearwidth"));
                                maskParamsJson.put("secondsrc", JsonListUtils.toJsonArray(resolvePath(maskElm.getAttribute("secondsrc"))));
                                maskParamsJson.put("left_obb_path", resolvePath(maskElm.getAttribute("left_obb_path")));
                                maskParamsJson.put("right_obb_path", resolvePath(maskElm.getAttribute("right_obb_path")));

                                maskParamsJson.put("modelanchorlefteye", maskElm.getAttribute("modelanchorlefteye"));
                                maskParamsJson.put("modelanchorrighteye", maskElm.getAttribute("modelanchorrighteye"));
                                maskParamsJson.put("modelanchorleftface", maskElm.getAttribute("modelanchorleftface"));
                                maskParamsJson.put("modelanchorrightface", maskElm.getAttribute("modelanchorrightface"));

                                // Hair
                                maskParamsJson.put("wigshadowstrength", maskElm.getAttribute("wigshadowstrength"));

                                maskParamsJson.put("object_distance_ratio", maskElm.getAttribute("object_distance_ratio"));

                                maskParamsJson.put("is_rigid_body", maskElm.getAttribute("is_rigid_body"));

                                maskParamsJson.put("object_distance_ratio_back", maskElm.getAttribute("object_distance_ratio_back"));
                                maskParamsJson.put("object_distance_ratio_palm", maskElm.getAttribute("object_distance_ratio_palm"));

                                final String maskParams = maskParamsJson.toString();

                                // The mask order is n + 1, so numbering restarts at 1 within each
                                // pattern_mask group; the 2D mask carries its resolved source, OBB
                                // and occluder paths but no thumbnail or color group.
                                MaskRecord mask = new MaskRecord(uuid, String.valueOf(n + 1), Collections
                                        .singletonList(srcPath), maskParams, Collections.singletonList(""), "", Collections.singletonList(obbPath),
                                        Collections.singletonList(occluderPath), hairWarpingStrength);
                                masks.add(mask);
                            } else {
                                invalidFlag = false;
                                break;
                            }
                        }
                    }

                    // 3D masks are taken without any file check: every attribute except the OBB
                    // and occluder paths is copied into a Gson object, and those two are resolved
                    // separately.
                    for (m = 0; m < mask3DItems.getLength() && invalidFlag; m++) {
                        NodeList mlist = ((Element) mask3DItems.item(m)).getElementsByTagName("mask");
                        for (int n = 0; n < mlist.getLength(); n++) {
                            Element maskElm = (Element) mlist.item(n);
                            String obbPath = resolvePath(maskElm.getAttribute("obb_path"));
                            String occluderPath = resolvePath(maskElm.getAttribute("occluder_path"));
                            JsonObject maskParams = new JsonObject();
                            NamedNodeMap attributes = maskElm.getAttributes();
                            // Add all other attributes except the obb and occluder paths
                            for (int i = 0; i < attributes.getLength(); i++) {
                                Node attr = attributes.item(i);
                                String nodeName = attr.getNodeName();
                                if ("obb_path".equals(nodeName) || "occluder_path".equals(nodeName)) {
                                    continue;
                                }
                                maskParams.addProperty(nodeName, attr.getNodeValue());
                            }
                            // No image source is stored and the warping strength is -1, unlike the
                            // 2D masks.
                            MaskRecord mask = new MaskRecord(uuid, String.valueOf(n + 1), Collections.<String>emptyList(), Codec.GSON.toJson(maskParams), Collections.singletonList(""), "",
                                    Collections.singletonList(obbPath), Collections.singletonList(occluderPath), -1);
                            masks.add(mask);
                        }
                    }

                    // Tattoo masks store eye, brow, side, position, blend mode and intensity
                    // attributes; a tattoo whose source file is missing invalidates the pattern.
                    for (m = 0; m < tattooItems.getLength() && invalidFlag; m++) {
                        NodeList mlist = ((Element) tattooItems.item(m)).getElementsByTagName("mask");
                        for (int n = 0; n < mlist.getLength(); n++) {
                            Element maskElm = (Element) mlist.item(n);
                            String src = maskElm.getAttribute("src");
                            String srcPath = resolvePath(src);
                            JSONObject maskParamsJson = new JSONObject();
                            maskParamsJson.put("eyeleft", maskElm.getAttribute("eyeleft"));
                            maskParamsJson.put("eyetop", maskElm.getAttribute("eyetop"));
                            maskParamsJson.put("eyeright", maskElm.getAttribute("eyeright"));
                            maskParamsJson.put("eyebottom", maskElm.getAttribute("eyebottom"));
                            maskParamsJson.put("browhead", maskElm.getAttribute("browhead"));
                            maskParamsJson.put("browtop", maskElm.getAttribute("browtop"));
                            maskParamsJson.put("browtail", maskElm.getAttribute("browtail"));
                            maskParamsJson.put("side", maskElm.getAttribute("side"));
                            maskParamsJson.put("position", maskElm.getAttribute("position"));
                            maskParamsJson.put("blend_mode", maskElm.getAttribute("blend_mode"));
                            maskParamsJson.put("intensity", maskElm.getAttribute("intensity"));
                            final String maskParams = maskParamsJson.toString();
                            if (ItemUtils.fileExists(srcPath)) {
                                TattooRecord tattoo = new TattooRecord(uuid, String.valueOf(n + 1), Collections.singletonList(srcPath), maskParams, "", "");
                                tattoos.add(tattoo);
                            } else {
                                invalidFlag = false;
                                break;
                            }
                        }
                    }

                    // Colored masks require the main source on disk and, when given, the second
                    // source too; each accepted mask gets its own color group holding the colors
                    // listed inside it.
                    for (m = 0; m < coloredMaskItems.getLength() && invalidFlag; m++) {
                        NodeList mlist = ((Element) coloredMaskItems.item(m)).getElementsByTagName("mask");
                        for (int n = 0; n < mlist.getLength(); n++) {
                            Element maskElm = (Element) mlist.item(n);
                            String src = maskElm.getAttribute("src");
                            String secondsrc = maskElm.getAttribute("secondsrc");
                            String thumbnailSrc = maskElm.getAttribute("thumbnail");
                            String srcPath = resolvePath(src);
                            String thumbnailPath = resolvePath(thumbnailSrc);
                            String secondsrcPath = resolvePath(secondsrc);
                            int hairWarpingStrength = TemplateConsts.parseInt(maskElm.getAttribute("hair_warping_strength"));
                            if (ItemUtils.fileExists(srcPath) && (TextUtils.isEmpty(secondsrc) || ItemUtils.fileExists(secondsrcPath))) {
                                JSONObject maskParamsJson = new JSONObject();
                                maskParamsJson.put("modelanchorleft", maskElm.getAttribute("modelanchorleft"));
                                maskParamsJson.put("modelanchorright", maskElm.getAttribute("modelanchorright"));
                                maskParamsJson.put("modelanchorlefttop", maskElm.getAttribute("modelanchorlefttop"));
                                maskParamsJson.put("modelanchorleftbottom", maskElm.getAttribute("modelanchorleftbottom"));
                                maskParamsJson.put("modelanchorrighttop", maskElm.getAttribute("modelanchorrighttop"));
                                maskParamsJson.put("modelanchorrightbottom", maskElm.getAttribute("modelanchorrightbottom"));
                                maskParamsJson.put("eyewearwidth", maskElm.getAttribute("eyewearwidth"));
                                // An absent second source is stored as an array built from ""
                                // rather than from the base folder path.
                                maskParamsJson.put("secondsrc", JsonListUtils.toJsonArray(!TextUtils.isEmpty(secondsrc) ? secondsrcPath : ""));
                                final String maskParams = maskParamsJson.toString();

                                // The color records are added to the result immediately, before
                                // the pattern's validity is decided.
                                String colorGroupID = ItemUtils.newGroupId();
                                NodeList colorList = maskElm.getElementsByTagName("color");
                                for (int i = 0; i < colorList.getLength(); i++) {
                                    ColorRecord cItem = parseColor(colorGroupID,
                                            colorList.item(i), -1, false, -1, -1, pkName, null, null, sourceType.name());
                                    result.colors.add(cItem);
                                }

                                MaskRecord mask = new MaskRecord(uuid, String.valueOf(n + 1), Collections
                                        .singletonList(srcPath), maskParams, Collections.singletonList(thumbnailPath),
                                        colorGroupID, Collections.singletonList(""), Collections.singletonList(""), hairWarpingStrength);
                                masks.add(mask);
                            } else {
                                invalidFlag = false;
                                break;
                            }

                        }
                    }

                    // Only the type of the last lipstick_profile element is kept; the two eyebrow
                    // mode loops below follow the same rule.
                    String shapeName = "";
                    for (m = 0; m < lipstickColorItems.getLength(); m++) {
                        Element profile = (Element) lipstickColorItems.item(m);
                        shapeName = profile.getAttribute("type");
                    }

                    String eyebrowModeName = "";
                    for (m = 0; m < eyebrowModeItems.getLength(); m++) {
                        Element emode = (Element) eyebrowModeItems.item(m);
                        eyebrowModeName = emode.getAttribute("type");
                    }

                    String eyebrowMode3DName = "";
                    for (m = 0; m < eyebrowModeItems3D.getLength(); m++) {
                        Element emode = (Element) eyebrowModeItems3D.item(m);
                        eyebrowMode3DName = emode.getAttribute("type");
                    }

                    // The pattern's selectable colors are registered under the pattern GUID right
                    // away, whether or not the pattern ends up valid.
                    final String colorStandaloneGUID = uuid;
                    List<MakeupPattern> makeupPatterns = new ArrayList<>();
                    result.palettesByGuid.put(colorStandaloneGUID, makeupPatterns);
                    // Every color element with a GUID, including those under colored masks,
                    // becomes a one-color pattern entry with no intensities, radius or hidden
                    // intensity.
                    for (m = 0; m < colorItems.getLength(); m++) {
                        Element itemElement = (Element) colorItems.item(m);
                        String color = itemElement.getAttribute("guid");
                        if (TextUtils.isEmpty(color)) {
                            continue;
                        }
                        int colorCount = 1;
                        String colorIntensities = null;
                        String radius = "" , hiddenIntensity = "";
                        makeupPatterns.add(new MakeupPattern(colorStandaloneGUID, color, sourceType.name(), colorCount, colorIntensities, radius, hiddenIntensity, MakeupPattern.DEFAULT_PARAMS));
                    }

                    // Palette references in the first palettes element carry their own
                    // intensities; the color count is the number of comma-separated entries, e.g.
                    // "30,50,70" gives 3 and an empty attribute gives 0.
                    if (colorGroup.getLength() > 0) {
                        NodeList pGuidNode = ((Element) colorGroup.item(0)).getElementsByTagName("palette_guid");
                        for (m = 0; m < pGuidNode.getLength(); m++) {
                            Element paletteGuidElm = (Element) pGuidNode.item(m);
                            String paletteGuid = paletteGuidElm.getTextContent().trim();
                            String colorIntensities = paletteGuidElm.getAttribute("color_intensities");
                            String[] colorIntensityValues = colorIntensities.isEmpty() ? new String[0] : colorIntensities.split(",");
                            int colorCount = colorIntensityValues != null ? colorIntensityValues.length : 0;
                            String radius = paletteGuidElm.getAttribute("radius");
                            makeupPatterns.add(new MakeupPattern(colorStandaloneGUID, paletteGuid, sourceType.name(), colorCount, colorIntensities, radius, "", MakeupPattern.DEFAULT_PARAMS));
                        }
                    }

                    // The collected pattern attributes go into the item's details unchanged, as
                    // the raw strings read above.
                    ItemRecord.Details.Builder optionsBuilder = new ItemRecord.Details.Builder()
                            .setLipstickType(shapeName)
                            .setEyebrowType(eyebrowModeName)
                            .setEyebrow3dType(eyebrowMode3DName)
                            .setWigColoringMode(wigColoringMode)
                            .setFaceArtLayer2(faceArtLayer)
                            .setType(colorType)
                            .setOmbreRange(ombreRange).setOmbreLineOffset(ombreLineOffset).setWigModelMode(wigMode)
                            .setWidthEnlarge(widthEnlarge).setUpperEnlarge(upperEnlarge)
                            .setLowerEnlarge(lowerEnlarge).setTransparency(transparency).setLight(light)
                            .setReflection(reflection).setContrast(contrast)
                            .setRoughness(roughness).setFinishType(finishType);

                    // The item thumbnail is joined to the base folder only when present, the
                    // default color text is encoded the same way as color values, and absent
                    // texture mode and hidden-in-room attributes become "".
                    ItemRecord item = new ItemRecord(colorStandaloneGUID, pkName, nameJson,
                            Collections.singletonList(!TextUtils.isEmpty(thumb) ? (basePath + thumb) : "-_-"),
                            sourceType.name(), camMode, resVer, sourceType == MakeupData.PaletteSource.DOWNLOAD,
                            sku, optionsBuilder.build(),
                            !TextUtils.isEmpty(defaultColorValue) ? ItemUtils.encodeText(defaultColorValue) : "",
                            defaultColorGuid, TextUtils.isEmpty(electronicLabel) ? "" : electronicLabel,
                            TextUtils.isEmpty(invisible) ? "" : invisible, position);

                    // A pattern is accepted only when all mask files were found and its preview
                    // path is empty or exists; then its masks, tattoos and the item itself are
                    // added, in that order.
                    if (invalidFlag) {
                        if (TextUtils.isEmpty(item.getPreviewPath()) || ItemUtils.fileExists(item.getPreviewPath())) {
                            for (MaskRecord mask : masks) {
                                result.masks.add(mask);
                            }
                            for (TattooRecord tattoo : tattoos) {
                                result.tattoos.add(tattoo);
                            }
                            result.items.add(item);
                        }
                    }
                }
            } else if (pkChild.getNodeName().equals("colors")) {
                // Engine colors are read from the whole category element, so their positions line
                // up with the color indexes in the colors block.
                parseColors(pkName, (Element) pkChild, getEngineColors(folder), resVer);
            } else if (pkChild.getNodeName().equals("palettes")) {
                parsePalettes(pkName, (Element) pkChild, resVer);
            } else if (pkChild.getNodeName().equals("styles")) {
                parseStyles((Element) pkChild);
            } else if ("textures".equals(pkChild.getNodeName())) {
                parseTextures((Element) pkChild, resVer);
            }
        }
    }

    /**
     * Reads standalone colors of a category. Each color element gets a fresh group ID and, except
     * for the eye shadow, lipstick, face contour and hair dye categories, a one-color look row
     * keyed by the color GUID (or by the color record's owner tag when the GUID is empty).
     * level_color elements are handled the same way through parseHexColor, with no category
     * exclusion.
     */
    public final void parseColors(String pkName, Element record, List<String> engineColors, float resVer) {
        NodeList delta = record.getElementsByTagName("color");
        NodeList level = record.getElementsByTagName("level_color");
        for (int l = 0; l < delta.getLength(); l++) {
            Node color = delta.item(l);
            Element colorElm = (Element) color;
            String skuGUID = colorElm.getAttribute("sku_guid");
            result.skus.add(skuGUID);
            String intensityStr = colorElm.getAttribute("intensity");

            // The l-th engine color pairs with the l-th color; without a list or with fewer
            // entries the engine color is null.
            ColorRecord cItem = parseColor(ItemUtils.newGroupId(),
                    color, TemplateConsts.parseInt(intensityStr), false, -1, -1, pkName,
                    engineColors != null && engineColors.size() > l ? engineColors.get(l) : null, null, sourceType.name());
            String standaloneTag = cItem.getOwnerTag();
            // This tag keys colorsByKey and the look row, so a color with a GUID and one without
            // are stored under different kinds of key.
            String ownerColorTag = !TextUtils.isEmpty(cItem.getGuidValue()) ? cItem.getGuidValue() : standaloneTag;
            result.colors.add(cItem);
            // Putting a fresh list replaces any patterns already registered under the same key, so
            // a repeated color GUID keeps only the last one's patterns.
            result.colorsByKey.put(ownerColorTag, new ArrayList<MakeupPattern>());

            if (!pkName.equals("eye_shadow") && !pkName.equals("lipstick") && !pkName.equals("face_contour_pattern") && !pkName.equals("hair_dye")) {
                int paletteColorCount = 1;
                String paletteCover = "";
                String paletteBackground = "";
                String packageKey = sourceType.name();
                boolean isDownload = sourceType == MakeupData.PaletteSource.DOWNLOAD;
                String paletteGUID = ownerColorTag;
                PaletteParser.FinishSettings parameters = new PaletteParser.FinishSettings.Builder().build();
                LookRow causalLook = new LookRow(paletteGUID, standaloneTag, paletteColorCount, paletteCover, paletteBackground, packageKey, resVer, isDownload, skuGUID, pkName, colorElm.getAttribute("color_number"), "", Codec.GSON.toJson(parameters));
                // A look row already stored in the database is skipped, which also skips its
                // pattern entry, unless the source is SKU, which always re-adds it.
                if (!containsLookRow(causalLook.getGuid()) || sourceType == MakeupData.PaletteSource.SKU) {
                    result.looks.add(causalLook);
                    String patternGUID = colorElm.getAttribute("pattern_guid");
                    if (!TextUtils.isEmpty(patternGUID)) {
                        int colorCount = 1;
                        String colorIntensities = String.valueOf(intensityStr);
                        String radius = "";
                        String hiddenIntensity = "";
                        // The pattern entry links the color's pattern GUID to the new look row,
                        // with the color's intensity text as its only intensity, e.g. "40".
                        result.colorsByKey.get(ownerColorTag).add(new MakeupPattern(patternGUID, causalLook.getGuid(), sourceType.name(), colorCount, colorIntensities, radius, hiddenIntensity, MakeupPattern.DEFAULT_PARAMS));
                    }
                }
            }
        }
        // Hex level colors reuse the same look-row logic with a hex-parsed color record.
        for (int l = 0; l < level.getLength(); l++) {
            Node color = level.item(l);
            Element colorElm = (Element) color;
            String intensityStr = colorElm.getAttribute("intensity");
            int intensityInt = TemplateConsts.parseInt(intensityStr);

            ColorRecord cItem = parseHexColor(ItemUtils.newGroupId(), intensityInt, color, pkName);
            String standaloneTag = cItem.getOwnerTag();
            String ownerColorTag = !TextUtils.isEmpty(cItem.getGuidValue()) ? cItem.getGuidValue() : standaloneTag;
            result.colorsByKey.put(ownerColorTag, new ArrayList<MakeupPattern>());
            String patternGUID = colorElm.getAttribute("pattern_guid");
            int paletteColorCount = 1;
            String paletteCover = "";
            String paletteBackground = "";
            String packageKey = sourceType.name();
            boolean isDownload = sourceType == MakeupData.PaletteSource.DOWNLOAD;
            String paletteGUID = ownerColorTag;
            PaletteParser.FinishSettings parameters = new PaletteParser.FinishSettings.Builder().build();
            LookRow causalLook = new LookRow(paletteGUID, standaloneTag, paletteColorCount, paletteCover, paletteBackground, packageKey, resVer, isDownload, colorElm.getAttribute("sku_guid"), pkName, colorElm.getAttribute("color_number"), "", Codec.GSON.toJson(parameters));

            // Unlike the color branch above, the level color record itself is added only together
            // with its look row.
            if (!containsLookRow(causalLook.getGuid()) || sourceType == MakeupData.PaletteSource.SKU) {
                result.colors.add(cItem);
                result.looks.add(causalLook);
                if (!TextUtils.isEmpty(patternGUID)) {
                    int colorCount = 1;
                    String colorIntensities = String.valueOf(intensityInt);
                    String radius = "";
                    String hiddenIntensity = "";
                    result.colorsByKey.get(ownerColorTag).add(new MakeupPattern(patternGUID, causalLook.getGuid(), sourceType.name(), colorCount, colorIntensities, radius, hiddenIntensity, MakeupPattern.DEFAULT_PARAMS));
                }
            }
        }
    }

    /**
     * Each texture element becomes a thumbnail record keyed by its GUID, with its version-fixed
     * thumbnail joined to the base folder, or "" when there is none.
     */
    public final void parseTextures(Element record, float resVer) {
        NodeList textures = record.getElementsByTagName("texture");
        for (int i = 0; i < textures.getLength(); i++) {
            Element texture = (Element) textures.item(i);

            String textureGuid = texture.getAttribute("guid");
            String thumbnail = fixThumbnailPath(texture.getAttribute("thumbnail"), resVer);
            String thumbnailPath = !TextUtils.isEmpty(thumbnail) ? (basePath + thumbnail) : "";

            ThumbnailRecord thumbRecord = new ThumbnailRecord(textureGuid, Collections.singletonList(thumbnailPath), "");
            result.thumbnails.add(thumbRecord);
        }
    }

    /**
     * Builds one look entry for a single effect of a preset. Tags are searched anywhere under the
     * effect element and only the first match of each is used, while colors, level colors and
     * textures are read in full. Along the way it may add a blend and style, a new look row for an
     * unknown palette, and a pattern pair for merging, and it finally registers the pattern GUID
     * as an ID resource when no item has that GUID.
     */
    public final void parseLook(Element pk, String presetUUID, float resVer, int sortOrder,
                           Element pattern, Element palette, List<Pair<Integer, MakeupPattern>> patternPairs) {
        NodeList namesNL = pk.getElementsByTagName("name");
        // pColorGroupID keys the preset's color list and the look entry, while standaloneTag
        // becomes the owner of each color record and, when needed, the GUID of a new look row.
        final String pColorGroupID = ItemUtils.newGroupId();
        final String standaloneTag = ItemUtils.newGroupId();
        // The stored sort order is one-based: effect index 0 becomes "1".
        final String sortStr = String.valueOf(sortOrder + 1);

        NodeList patternNodeList = pk.getElementsByTagName("pattern_guid");
        NodeList paletteGUIDNL = pk.getElementsByTagName("palette_guid");
        NodeList packageNL = pk.getElementsByTagName("effect_type");
        NodeList globalIntensityNL = pk.getElementsByTagName("global_intensity");
        NodeList colorNL = pk.getElementsByTagName("color");
        NodeList intensityNL = pk.getElementsByTagName("color_intensity");
        NodeList isShimmerNL = pk.getElementsByTagName("color_is_shimmer");
        NodeList shimmerIntensityNL = pk.getElementsByTagName("shimmer_intensity");
        NodeList intensityValueNL = pk.getElementsByTagName("intensity");
        NodeList hiddenIntensityNL = pk.getElementsByTagName("hidden_intensity");
        NodeList shineIntensityNL = pk.getElementsByTagName("shine_intensity");
        NodeList radiusNL = pk.getElementsByTagName("radius");
        NodeList levelColorNL = pk.getElementsByTagName("level_color");
        NodeList featherStrengthNL = pk.getElementsByTagName("feather_strength");
        NodeList innerRatioNL = pk.getElementsByTagName("inner_ratio");
        NodeList coloredMaskIndexNL = pk.getElementsByTagName("colored_mask_index");
        NodeList positionNL = pk.getElementsByTagName("position");
        NodeList foundationIntensityModeNL = pk.getElementsByTagName("foundation_intensity_mode");
        NodeList browDefNL = pk.getElementsByTagName("browdefinition");
        NodeList browCurNL = pk.getElementsByTagName("browcurvature");
        NodeList browThNL = pk.getElementsByTagName("browthickness");
        NodeList browPositionXNL = pk.getElementsByTagName("browpositionx");
        NodeList browPositionYNL = pk.getElementsByTagName("browpositiony");
        NodeList browHeadLocationNL = pk.getElementsByTagName("browheadlocation");
        NodeList browTailLocationNL = pk.getElementsByTagName("browtaillocation");
        NodeList skuNL = pk.getElementsByTagName("sku_set");
        NodeList ombreRangeNL = pk.getElementsByTagName("ombre_range");
        NodeList ombreLineOffsetNL = pk.getElementsByTagName("ombre_line_offset");
        NodeList texturesNL = pk.getElementsByTagName("textures");
        NodeList thicknessNL = pk.getElementsByTagName("thickness");
        NodeList smoothnessNL = pk.getElementsByTagName("smoothness");
        NodeList nailPositionNL = pk.getElementsByTagName("nail_position");

        //Finish Settings
        NodeList transparencyNL = pk.getElementsByTagName("transparency");
        NodeList lightNL = pk.getElementsByTagName("light");
        NodeList diffuseNL = pk.getElementsByTagName("diffuse");
        NodeList reflectionNL = pk.getElementsByTagName("reflection");
        NodeList contrastNL = pk.getElementsByTagName("contrast");
        NodeList roughnessNL = pk.getElementsByTagName("roughness");
        NodeList finishTypeNL = pk.getElementsByTagName("finish_type");

        String patternGUID = null;
        String patternIndex = null;
        String paletteGUID = null;
        String paletteColorIndex = null;
        String packageNumStr = null;
        String globalIntensity = "";
        String coloredMaskIndex = "";
        String position = "";
        String skuStr = null;
        String rangeStr = null;
        String offsetStr = null;
        String thickness = "";
        String smoothness = "";
        String intensityStr = "";
        String hiddenIntensityStr = "";
        String radiusStr = "";
        String shineStr = "";

        // A pattern element passed from parsePresets wins over a pattern_guid text element, and
        // only that path sets the pattern mask index.
        if (pattern != null) {
            patternGUID = pattern.getAttribute("pattern_guid");
            patternIndex = pattern.getAttribute("pattern_mask_index");
        } else if (patternNodeList.getLength() > 0) {
            patternGUID = patternNodeList.item(0).getTextContent().trim();
        }

        // The same precedence applies to the palette; only the palette element path sets the
        // palette color index.
        if (palette != null) {
            paletteGUID = palette.getAttribute("palette_guid");
            paletteColorIndex = palette.getAttribute("palette_color_index");
        } else if (paletteGUIDNL.getLength() > 0) {
            paletteGUID = paletteGUIDNL.item(0).getTextContent().trim();
        }

        if (packageNL.getLength() > 0) {
            packageNumStr = packageNL.item(0).getTextContent().trim();
        }

        if (globalIntensityNL.getLength() > 0) {
            globalIntensity = globalIntensityNL.item(0).getTextContent().trim();
        }

        if (coloredMaskIndexNL.getLength() > 0) {
            coloredMaskIndex = coloredMaskIndexNL.item(0).getTextContent().trim();
        }

        if (positionNL.getLength() > 0) {
            position = positionNL.item(0).getTextContent().trim();
        }

        if (skuNL.getLength() > 0) {
            skuStr = skuNL.item(0).getTextContent().trim();
        }

        if (ombreRangeNL.getLength() > 0) {
            rangeStr = ombreRangeNL.item(0).getTextContent().trim();
        }

        if (ombreLineOffsetNL.getLength() > 0) {
            offsetStr = ombreLineOffsetNL.item(0).getTextContent().trim();
        }

        if (thicknessNL.getLength() > 0) {
            thickness = thicknessNL.item(0).getTextContent().trim();
        }

        if (smoothnessNL.getLength() > 0) {
            smoothness = smoothnessNL.item(0).getTextContent().trim();
        }

        if (intensityValueNL.getLength() > 0) {
            intensityStr = intensityValueNL.item(0).getTextContent().trim();
        }

        if (hiddenIntensityNL.getLength() > 0) {
            hiddenIntensityStr = hiddenIntensityNL.item(0).getTextContent().trim();
        }

        if (radiusNL.getLength() > 0) {
            radiusStr = radiusNL.item(0).getTextContent().trim();
        }

        if (shineIntensityNL.getLength() > 0) {
            shineStr = shineIntensityNL.item(0).getTextContent().trim();
        }

        // a hidden intensity takes the place of the shine intensity
        String shineOrHiddenStr = !TextUtils.isEmpty(hiddenIntensityStr) ? hiddenIntensityStr : shineStr;

        //Foundation settings
        String foundationModeStr = "";
        if (foundationIntensityModeNL.getLength() > 0) {
            foundationModeStr = foundationIntensityModeNL.item(0).getTextContent().trim();
        }


        /* take sample of extracting eyebrow attributes from xml
        <browdefinition>50</browdefinition>
        <browthickness>-10</browthickness>
        <browcurvature>-15</browcurvature>
        <browpositionx>19</browpositionx>
        <browpositiony>19</browpositiony>
        */

        String browDefinitionStr = "";
        if (browDefNL.getLength() > 0) {
            browDefinitionStr = browDefNL.item(0).getTextContent().trim();
        }

        String browCurvatureStr = "";
        if (browCurNL.getLength() > 0) {
            browCurvatureStr = browCurNL.item(0).getTextContent().trim();
        }

        String browThicknessStr = "";
        if (browThNL.getLength() > 0) {
            browThicknessStr = browThNL.item(0).getTextContent().trim();
        }

        String browPositionXStr = "";
        if (browPositionXNL.getLength() > 0) {
            browPositionXStr = browPositionXNL.item(0).getTextContent().trim();
        }

        String browPositionYStr = "";
        if (browPositionYNL.getLength() > 0) {
            browPositionYStr = browPositionYNL.item(0).getTextContent().trim();
        }

        String browHeadLocationStr = "";
        if (browHeadLocationNL.getLength() > 0) {
            browHeadLocationStr = browHeadLocationNL.item(0).getTextContent().trim();
        }

        String browTailLocationStr = "";
        if (browTailLocationNL.getLength() > 0) {
            browTailLocationStr = browTailLocationNL.item(0).getTextContent().trim();
        }

        // A mismatch only logs a warning; ItemUtils.isShimmerAt decides per index what missing
        // shimmer entries mean.
        if (isShimmerNL.getLength() != 0 && isShimmerNL.getLength() != colorNL.getLength()) {
            Logger.warn("TemplateParser", "parse() warning. colorCount(" + colorNL.getLength() + ") != isShimmerCount(" + isShimmerNL.getLength() + ") (presetGUID=" + presetUUID + ")");
        }

        int colorCount = 0;
        // The preset's color list is created even when the effect has no colors, so callers always
        // find an entry for the group ID.
        result.presetColors.put(pColorGroupID, new ArrayList<ColorRecord>());
        boolean isNewPalette = false;
        String colorCountStr = null;
        String coloringIntensities = null;
        if (colorNL.getLength() > 0) {
            colorCount = colorNL.getLength();
            colorCountStr = String.valueOf(colorCount);
            NodeList engineColorNL = pk.getElementsByTagName("engine_color");

            for (int l = 0; l < colorNL.getLength(); l++) {
                int intensity = -1;
                // if intensity node list is not available, use default value as -1(not available).
                if (intensityNL.getLength() > l) {
                    // The intensity text is parsed as a float and truncated, e.g. "62.9" gives 62;
                    // text that is not a number throws, which ends the whole parse in parse2.
                    intensity = (int) Float.parseFloat(intensityNL.item(l).getTextContent().trim());
                }
                boolean isShimmer = ItemUtils.isShimmerAt(isShimmerNL, l);
                int shimmerIntensity = getShimmerIntensity2(shimmerIntensityNL, l);

                String engineColor = "";
                if (engineColorNL.getLength() > l) {
                    engineColor = engineColorNL.item(l).getTextContent();
                }

                // Only a wig palette can supply a fallback engine color, looked up by the current
                // palette GUID and the color's index.
                if (engineColor.isEmpty()) {
                    engineColor = getWigEngineColor(paletteGUID, packageNumStr, l);
                }

                ColorRecord pColor = parseColor(standaloneTag, colorNL.item(l),
                        intensity, isShimmer, shimmerIntensity, -1, packageNumStr, engineColor, null, sourceType.name());
                // Intensities are joined with commas and no spaces, e.g. 40, -1 and 60 give
                // "40,-1,60".
                coloringIntensities = (coloringIntensities == null) ? String.valueOf(intensity) : (coloringIntensities + "," + intensity);
                // a color GUID replaces the palette GUID
                if (!pColor.getGuidValue().isEmpty()) paletteGUID = pColor.getGuidValue();
                result.presetColors.get(pColorGroupID).add(pColor);
            }

            // A palette counts as new when neither this run's look rows nor the database know its
            // GUID, which at this point is the last non-empty color GUID or the palette reference.
            isNewPalette = !hasEntry(paletteGUID) && !containsLookRow(paletteGUID);
        }

        // Level colors replace the color count and the new-palette decision when both kinds are
        // present, but their records are appended to the same preset color list.
        if (levelColorNL.getLength() > 0) {
            colorCount = levelColorNL.getLength();
            colorCountStr = String.valueOf(colorCount);
            for (int l = 0; l < levelColorNL.getLength(); l++) {
                int intensity = -1;
                // if intensity node list is not available, use default value as -1(not available).
                if (intensityNL.getLength() > l) {
                    intensity = (int) Float.parseFloat(intensityNL.item(l).getTextContent().trim());
                }

                ColorRecord pColor = parseHexColor(standaloneTag, intensity, levelColorNL.item(l), packageNumStr);
                // a color GUID replaces the palette GUID
                if (!pColor.getGuidValue().isEmpty()) paletteGUID = pColor.getGuidValue();
                result.presetColors.get(pColorGroupID).add(pColor);
            }

            isNewPalette = !hasEntry(paletteGUID) && !containsLookRow(paletteGUID);

        }

        String featherStrength;
        String innerRatioStr;
        String afterBlendGUID = null;
        // A blend is made only when both feather_strength and inner_ratio are present; its fresh
        // GUID links the blend, the style and the look entry.
        if (featherStrengthNL.getLength() > 0 && innerRatioNL.getLength() > 0) {
            afterBlendGUID = ItemUtils.newGroupId();
            featherStrength = featherStrengthNL.item(0).getTextContent().trim();
            innerRatioStr = innerRatioNL.item(0).getTextContent().trim();
            // create the blend first
            BlendRecord blend = new BlendRecord(afterBlendGUID, innerRatioStr, featherStrength);
            result.blends.add(blend);
            // The style belongs to the palette GUID when known, else to the standalone tag; its
            // last value is always 100.
            StyleRecord styleItem = new StyleRecord((paletteGUID != null) ? paletteGUID : standaloneTag, afterBlendGUID,
                    TemplateConsts.parseInt(innerRatioStr),
                    TemplateConsts.parseInt(featherStrength),
                    TemplateConsts.parseInt("100"));
            result.styles.add(styleItem);
        }

        // Every textures element under the effect contributes its trimmed text, in document order;
        // with none the list stays empty.
        List<String> textures = Collections.emptyList();
        if (texturesNL.getLength() > 0) {
            // Effect textures
            textures = new LinkedList<>();
            for (int j = 0; j < texturesNL.getLength(); j++) {
                textures.add(texturesNL.item(j).getTextContent().trim());
            }
        }

        String transparency = "";
        if (transparencyNL.getLength() > 0) {
            transparency = transparencyNL.item(0).getTextContent().trim();
        }
        String light = "";
        if (lightNL.getLength() > 0) {
            light = lightNL.item(0).getTextContent().trim();
        }
        String diffuse = "";
        if (diffuseNL.getLength() > 0) {
            diffuse = diffuseNL.item(0).getTextContent().trim();
        }
        String reflection = "";
        if (reflectionNL.getLength() > 0) {
            reflection = reflectionNL.item(0).getTextContent().trim();
        }
        String contrast = "";
        if (contrastNL.getLength() > 0) {
            contrast = contrastNL.item(0).getTextContent().trim();
        }
        String roughness = "";
        if (roughnessNL.getLength() > 0) {
            roughness = roughnessNL.item(0).getTextContent().trim();
        }
        String finishType = "";
        if (finishTypeNL.getLength() > 0) {
            finishType = finishTypeNL.item(0).getTextContent().trim();
        }

        String nailPosition = "";
        if (nailPositionNL.getLength() > 0) {
            nailPosition = nailPositionNL.item(0).getTextContent().trim();
        }
        // These finish settings are stored both in a new look row's extras and in the look's
        // detail options.
        PaletteParser.FinishSettings.Builder finishBuilder = new PaletteParser.FinishSettings.Builder();
        finishBuilder.transparency = transparency;
        finishBuilder.light = light;
        finishBuilder.diffuse = diffuse;
        finishBuilder.reflection = reflection;
        finishBuilder.contrast = contrast;
        finishBuilder.roughness = roughness;
        finishBuilder.finishType = finishType;
        PaletteParser.FinishSettings parameters = finishBuilder.build();

        // register a look row for a palette that is not known yet
        if (isNewPalette) {
            // An unknown palette with a GUID gets a look row whose cover is the effect's name JSON
            // and whose extras carry this effect's finish settings.
            if (paletteGUID != null) {
                int paletteColorCount = colorCount;
                String paletteCover = nameToJson(namesNL).toString();
                String paletteBackground = "";
                String packageKey = sourceType.name();
                boolean isDownload = sourceType == MakeupData.PaletteSource.DOWNLOAD;
                String skuGUID = "";
                String colorNumber = "";
                String colorSubType = "";
                String extras = Codec.GSON.toJson(parameters);
                LookRow look = new LookRow(paletteGUID, standaloneTag, paletteColorCount, paletteCover, paletteBackground, packageKey, resVer, isDownload, skuGUID, packageNumStr, colorNumber, colorSubType, extras);
                result.looks.add(look);

            } else {
                // Without any palette GUID the look row is keyed by the standalone tag, gets
                // default finish settings, and that tag becomes the palette GUID used from here
                // on.
                int paletteColorCount = colorCount;
                String paletteCover = nameToJson(namesNL).toString();
                String paletteBackground = "";
                String packageKey = sourceType.name();
                boolean isDownload = sourceType == MakeupData.PaletteSource.DOWNLOAD;
                String skuGUID = "";
                String colorNumber = "";
                String colorSubType = "";
                String extras = Codec.GSON.toJson(new PaletteParser.FinishSettings.Builder().build());
                LookRow look = new LookRow(standaloneTag, standaloneTag, paletteColorCount, paletteCover, paletteBackground, packageKey, resVer, isDownload, skuGUID, packageNumStr, colorNumber, colorSubType, extras);
                result.looks.add(look);
                paletteGUID = standaloneTag;
            }
            // A fresh pattern list is registered for the new palette so linkResources can later
            // find patterns under it.
            result.colorsByKey.put(paletteGUID, new ArrayList<MakeupPattern>());
        }

        // Absent or unparseable brow values other than definition fall back to -1000, while
        // intensity, shine and radius go through TemplateConsts.parseInt.
        LookRecord.LookSummary.Builder optionsBuilder = new LookRecord.LookSummary.Builder()
                .setIntensity(TemplateConsts.parseInt(intensityStr))
                .setShineIntensity(TemplateConsts.parseInt(shineOrHiddenStr))
                .setRadius(TemplateConsts.parseInt(radiusStr))
                .setBrowParams(TemplateConsts.parseInt(browDefinitionStr),
                        TemplateConsts.parseIntOrDefault(browCurvatureStr, -1000),
                        TemplateConsts.parseIntOrDefault(browThicknessStr, -1000),
                        TemplateConsts.parseIntOrDefault(browPositionXStr, -1000),
                        TemplateConsts.parseIntOrDefault(browPositionYStr, -1000),
                        TemplateConsts.parseIntOrDefault(browHeadLocationStr, -1000),
                        TemplateConsts.parseIntOrDefault(browTailLocationStr, -1000));

        LookRecord.LookDetail.Builder options = new LookRecord.LookDetail.Builder()
                .setPaletteGuid(paletteGUID)
                .setVersion(resVer)
                .setGlobalIntensity(TemplateConsts.parseInt(globalIntensity))
                .setColoredMaskIndex(TemplateConsts.parseInt(coloredMaskIndex))
                .setPosition(position)
                .setFoundationMode(foundationModeStr);

        // Both indexes are non-null only when pattern and palette elements were passed, because
        // DOM getAttribute never returns null; on the other path patternPairs is null and is never
        // touched.
        if (patternIndex != null && paletteColorIndex != null) {
            options.setPatternMaskIndex(TemplateConsts.parseInt(patternIndex)).setPaletteColorIndex(TemplateConsts.parseInt(paletteColorIndex));

            MakeupPattern makeupPattern = new MakeupPattern(patternGUID, paletteGUID, paletteColorIndex, sourceType.name(), colorCount, coloringIntensities, "", "", null);
            patternPairs.add(new Pair<>(TemplateConsts.parseInt(patternIndex), makeupPattern));
        }

        options.setSkuSet(skuStr)
                .setOmbreRange(rangeStr)
                .setOmbreLineOffset(offsetStr)
                .setTextures(textures)
                .setThickness(TemplateConsts.parseInt(thickness))
                .setSmoothness(TemplateConsts.parseInt(smoothness))
                .setNailPosition(nailPosition)
                .setTransparency(transparency)
                .setLight(light)
                .setDiffuse(diffuse)
                .setReflection(reflection)
                .setContrast(contrast)
                .setRoughness(roughness)
                .setFinishType(finishType);

        TextureRecord textureRecord = null;
        // Blush looks copy texture display settings from the first texture record whose GUID
        // equals the palette GUID, searching this run's textures first.
        if ("blush".equals(packageNumStr)) {
            List<TextureRecord> textureRecords;
            if (!NullSafeCollections.isEmpty(result.textures)) {
                textureRecords = result.textures;
                for (TextureRecord record : textureRecords) {
                    if (record.getGuid().equals(paletteGUID)) {
                        textureRecord = record;
                        break;
                    }
                }
            }
            if (textureRecord == null) {
                // The database is asked only when this run has no matching texture, and then only
                // its first record is used.
                textureRecords = TextureTable.queryTextures(YMKDatabase.getDatabase(), paletteGUID);
                if (!textureRecords.isEmpty()) {
                    textureRecord = textureRecords.get(0);
                }
            }

            if (textureRecord != null) {
                options.setTextureThumbnail(textureRecord.getThumbnail())
                        .setColorMode(textureRecord.getSpec().getColorMode())
                        .setShineLevel(textureRecord.getSpec().getShineLevel())
                        .setRoughnessLevel(textureRecord.getSpec().getRoughnessLevel());
            }
        }

        LookRecord.LookDetail extras = options.build();
        String extrasJson = extras.toJson().toString();
        String summaryJson = optionsBuilder.build().toJson().toString();
        // The look entry ties the preset, pattern and category to the color group, summary,
        // details, sort order and optional blend.
        LookRecord.LookEntry previewEntry = new LookRecord.LookEntry(pColorGroupID, presetUUID, patternGUID, packageNumStr);
        result.lookRecords.add(previewEntry.setColorGroup(standaloneTag, colorCountStr)
                .setSummary(summaryJson)
                .setSortOrder(sortStr)
                .setDetails(extrasJson)
                .setBlendGuid(afterBlendGUID)
                .build());
        // The pattern GUID becomes an ID-system resource typed by the effect type unless a parsed
        // item already has that GUID; items come from the category pass that ran earlier.
        addResourceIfMissing(patternGUID, packageNumStr);
    }

    /**
     * Every Translation node yields one localized name per language, pairing the def text with
     * that language's text; an absent text is stored as "".
     */
    public final void parseTranslations(NodeList nodes) {
        for (int index = 0; index < nodes.getLength(); index++) {
            Node listNode = nodes.item(index);
            Map<TemplateConsts.LanguageCode, String> container = parseColorFields(listNode);
            for (TemplateConsts.LanguageCode language : container.keySet()) {
                LocalizedName translation = new LocalizedName(language.name(), container.get(TemplateConsts.LanguageCode.def), container.get(language));
                result.localizedNames.add(translation);
            }
        }
    }

    /**
     * Runs the full parse: file opening, category pass, presets, resource linking and
     * translations, in that order. The metadata only chooses the category written into look
     * definitions.
     */
    public final void parse2(AlviRelMetadata metadata) {
        InputStream in = null;
        try {
            if (filePath.indexOf("assets://") == 0) {
                in = AppContext.getInstance().getAssets().open(filePath.substring(9));
            } else {
                in = new FileInputStream(filePath);
            }

            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            // Normalizing merges adjacent text nodes so getTextContent().trim() sees one value per
            // element.
            doc.getDocumentElement().normalize();

            // Only the first makeup element is read, and its version attribute sets the resource
            // version used for thumbnail fixing and every record.
            Element root = (Element) doc.getElementsByTagName("makeup").item(0);
            final float resourceVersion = TemplateConsts.parseFloat(root.getAttribute("version"));
            // Category names come from TemplateConsts.makeupTypeNames, and only the first element
            // of each name under the root is parsed.
            for (String category : TemplateConsts.makeupTypeNames) {
                NodeList categories = root.getElementsByTagName(category);
                if (categories.getLength() == 0) {
                    continue;
                }
                Element folder = (Element) categories.item(0);
                parseCategory(category, folder, resourceVersion);
            }

            // parse look
            NodeList presets = root.getElementsByTagName("preset");
            // Presets must follow the category pass, since parseLook and getWigEngineColor search
            // items and look rows it produced.
            parsePresets(metadata, presets, resourceVersion);

            // link the id resource and a look entry together
            linkResources();

            // parse localized translations using different languages.
            parseTranslations(root.getElementsByTagName("Translation"));
        } catch (Throwable t) {
            // Any Throwable, including a NumberFormatException or a missing required element, is
            // logged and stored on the store; records added before it remain in the result.
            Logger.fail(TAG, "TemplateParser.parse()", t);
            store.error = t;
        } finally {
            // The stream is closed whether parsing succeeded or not.
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * For each preset, records its category translations and categories, parses every effect into
     * look entries, and adds one look definition. Effects with a patterns element call parseLook
     * once per palette of each pattern and then merge the resulting pattern pairs; other effects
     * call parseLook once.
     */
    public final void parsePresets(AlviRelMetadata metadata, NodeList presets, float resVer) {
        for (int i = 0; i < presets.getLength(); i++) {
            Element pk = (Element) presets.item(i);
            NodeList palettesNL = pk.getElementsByTagName("effect");
            NodeList nameNL = pk.getElementsByTagName("name");
            NodeList categoryNL = pk.getElementsByTagName("look_category");
            NodeList descriptionNL = pk.getElementsByTagName("description");

            String presetGUID = pk.getAttribute("guid");
            String thumbnail = pk.getAttribute("thumbnail");
            thumbnail = fixThumbnailPath(thumbnail, resVer);
            String previewStr = pk.getAttribute("preview_image");
            String previewPath = previewStr;
            String supportedMode = pk.getAttribute("supported_mode");
            String lookTypeValue = pk.getAttribute("look_type");

            String namesJson = nameToJson(nameNL).toString();
            final String descriptionString = descriptionToJson(descriptionNL).toString();

            // Each look_category element adds one localized name per language and one category
            // record named by its def text.
            for (int j = 0; j < categoryNL.getLength(); j++) {
                Map<TemplateConsts.LanguageCode, String> container = parseColorFields(categoryNL.item(j));
                for (TemplateConsts.LanguageCode language : container.keySet()) {
                    String value = container.get(language);
                    LocalizedName translation = new LocalizedName(language.name(), container.get(TemplateConsts.LanguageCode.def), value);
                    result.localizedNames.add(translation);
                }

                CategoryRecord entity = new CategoryRecord(presetGUID, lookTypeValue, container.get(TemplateConsts.LanguageCode.def), null, null, null, null);
                result.categories.add(entity);
            }

            for (int j = 0; j < palettesNL.getLength(); j++) {
                Element palette = (Element) palettesNL.item(j);
                NodeList patternsList = palette.getElementsByTagName("patterns");
                if (patternsList.getLength() > 0) {
                    Element patterns = (Element) patternsList.item(0);
                    NodeList patternList = patterns.getElementsByTagName("pattern");
                    List<List<Pair<Integer, MakeupPattern>>> patternPairCube = new ArrayList<>();
                    for (int k = 0; k < patternList.getLength(); k++) {
                        Element pattern = (Element) patternList.item(k);
                        // Every pattern must contain a palettes element; without one item(0) is
                        // null and the cast leads to an exception that ends the parse in parse2.
                        Element palettesNode = (Element) pattern.getElementsByTagName("palettes").item(0);
                        NodeList paletteNodes = palettesNode.getElementsByTagName("palette");

                        List<Pair<Integer, MakeupPattern>> patternPairList = new ArrayList<>();
                        patternPairCube.add(patternPairList);

                        for (int m = 0; m < paletteNodes.getLength(); m++) {
                            Element paletteElm = (Element) paletteNodes.item(m);
                            // All looks of one effect share its index j as sort order, and the
                            // effect element itself is passed so parseLook searches the whole
                            // effect.
                            parseLook(palette, presetGUID, resVer, j, pattern, paletteElm, patternPairList);
                        }
                    }
                    // Merging runs once per effect, over one pair list for each of its patterns.
                    mergeColorPairs(result, patternPairCube);
                } else {
                    parseLook(palette, presetGUID, resVer, j, null, null, null);
                }
            }

            // User-made looks are available in every camera mode; other looks use the mode named
            // by supported_mode.
            PanelDataCenter.CamMode mode = PanelDataCenter.MakeupStyle.fromLabel(lookTypeValue) == PanelDataCenter.MakeupStyle.USERMADE ? PanelDataCenter.CamMode.ALL : PanelDataCenter.CamMode.fromLabel(supportedMode);
            final boolean isDownload = (sourceType == MakeupData.PaletteSource.DOWNLOAD);
            // Thumbnail and preview image are joined to the base folder, or left "" when absent.
            LookDefinition def = new LookDefinition.Builder(presetGUID)
                    .setVersion(resVer).setNames(namesJson).setDescription(descriptionString).setThumbnail(resolvePath(thumbnail)).setPreviewImage(resolvePath(previewPath))
                    .setSource(sourceType.name())
                    .setCamMode(mode.name()).setDownload(isDownload).setOrder("").setCategory((metadata != null ? metadata.getCategory() : LookDefinition.LookKind.MAKEUP).code).build();
            result.definitions.add(def);
        }
    }

    /**
     * False for an empty GUID without touching the database; otherwise asks LookWriter whether
     * this parser's database already holds the row.
     */
    public final boolean containsLookRow(String guid) {
        return !TextUtils.isEmpty(guid) && LookWriter.hasLookRow(database, guid);
    }

    /**
     * Returns the first look row from this run with the given GUID, or null; rows already stored
     * in the database are not searched.
     */
    public final LookRow findEntry(String guid) {
        for (LookRow palette : store.result.looks) {
            if (palette.getGuid().equals(guid)) {
                return palette;
            }
        }
        return null;
    }

    public final void linkResources() {
        // link the new id with the palette look of each pattern.
        for (List<MakeupPattern> patterns : result.colorsByKey.values()) {
            // Each pattern whose palette GUID matches a parsed look row is registered as an ID
            // resource typed by that row's type, unless an item already has its GUID; a pattern
            // matching no row is skipped.
            for (MakeupPattern pattern : patterns) {
                for (LookRow palette : result.looks) {
                    if (palette.getGuid().equals(pattern.getPaletteGuid())) {
                        addResourceIfMissing(pattern.getPatternGuid(), palette.getType());
                    }
                }
            }
        }

        for (List<MakeupPattern> patterns : result.palettesByGuid.values()) {
            for (MakeupPattern pattern : patterns) {
                for (ItemRecord pat : result.items) {
                    pat.getGuid().equals(pattern.getPatternGuid());
                }
            }
        }

        // For textures of non-blush look rows, a non-empty thumbnail that is not the GUID of any
        // thumbnail record is registered as an ID resource typed by the look row's type.
        for (TextureRecord texture : result.textures) {
            for (LookRow palette : result.looks) {
                if (palette.getGuid().equals(texture.getGuid()) && TemplateConsts.fromTypeName(palette.getType()) != MakeupType.BLUSH) {
                    String thumbnail = texture.getThumbnail();
                    String type = palette.getType();
                    if (TextUtils.isEmpty(thumbnail)) {
                        continue;
                    }
                    ThumbnailRecord found = null;
                    for (ThumbnailRecord item : store.result.thumbnails) {
                        if (item.getGuid().equals(thumbnail)) {
                            found = item;
                            break;
                        }
                    }
                    if (found == null) {
                        addIdResource(thumbnail, type);
                    }
                }
            }
        }
    }

    /**
     * Shared by parseLook and linkResources so a GUID that names a parsed item is never also
     * registered as an ID resource.
     */
    public final void addResourceIfMissing(String guid, String packageNum) {
        if (!TextUtils.isEmpty(guid) && !containsPreset(guid)) {
            addIdResource(guid, packageNum);
        }
    }

    /**
     * Reads full palette definitions of a category: colors and hex colors under one shared color
     * GUID, styles, textures, 2D and 3D pattern references, and finish settings, ending with one
     * look row per palette. A palette whose GUID is already stored is skipped entirely unless the
     * source is SKU.
     */
    public final void parsePalettes(String packageNum, Element record, float resVer) {
        NodeList palettes = record.getElementsByTagName("palette");
        for (int i = 0; i < palettes.getLength(); i++) {
            Element palette = (Element) palettes.item(i);
            final String skuGUID = palette.getAttribute("sku_guid");
            // Unlike the pattern reader, empty SKU GUIDs are not recorded here.
            if (!TextUtils.isEmpty(skuGUID)) {
                result.skus.add(skuGUID);
            }

            NodeList namesNL = palette.getElementsByTagName("name");
            NodeList colorsNL = palette.getElementsByTagName("colors");
            NodeList isShimmerNL = palette.getElementsByTagName("color_is_shimmers");
            NodeList shimmerIntensityNL = palette.getElementsByTagName("shimmer_intensity");
            NodeList patternsNL = palette.getElementsByTagName("patterns");
            NodeList supportedPatternsNL = palette.getElementsByTagName("supported_patterns");
            NodeList stylesNL = palette.getElementsByTagName("styles");
            NodeList texturesNL = palette.getElementsByTagName("textures");
            String paletteGUID = palette.getAttribute("guid");
            if (!containsLookRow(paletteGUID) || sourceType == MakeupData.PaletteSource.SKU) {
                // One fresh GUID owns all color records of this palette, which is how
                // getWigEngineColor later finds them in order.
                final String colorGUID = ItemUtils.newGroupId();
                NodeList engineColorsNL = palette.getElementsByTagName("engine_colors");
                List<String> engineColors = null;
                if (engineColorsNL.getLength() > 0) {
                    engineColors = new ArrayList<>();
                    NodeList list = ((Element) engineColorsNL.item(0)).getElementsByTagName("engine_color");
                    for (int k = 0; k < list.getLength(); k++) {
                        Node color = list.item(k);
                        engineColors.add(color.getTextContent().trim());
                        Logger.debug(TAG, "engine color string=" + color.getTextContent().trim());
                    }
                }

                int colorCount = 0;
                if (colorsNL.getLength() > 0) {
                    Element colorRecord = (Element) colorsNL.item(0);
                    NodeList colorNL = colorRecord.getElementsByTagName("color");
                    NodeList levelNL = colorRecord.getElementsByTagName("level_color");
                    // The color count is the larger of the two element counts, e.g. 4 colors and 0
                    // level colors give 4.
                    colorCount = Math.max(colorNL.getLength(), levelNL.getLength());


                    String colorIntensities = palette.getAttribute("color_intensities");
                    // Intensities come from the palette attribute, split on commas; "20,35.5"
                    // gives 20 and 35 after truncation, and indexes past the list use -1.
                    final String[] intensities = colorIntensities.isEmpty() ? new String[0] : colorIntensities.split(",");

                    String shineColorIntensities = palette.getAttribute("shine_intensities");
                    final String[] shineIntensities = shineColorIntensities.isEmpty() ? new String[0] : shineColorIntensities.split(",");

                    String hairDyeMode = palette.getAttribute("hair_dye_mode");
                    NodeList isShimmerNodeList = null;
                    if (isShimmerNL.getLength() > 0) {
                        isShimmerNodeList = ((Element) isShimmerNL.item(0)).getElementsByTagName("color_is_shimmer");
                        if (isShimmerNodeList != null) {
                            int isShimmerCount = isShimmerNodeList.getLength();
                            if (isShimmerCount != 0 && colorCount != isShimmerCount) {
                                Logger.warn(TAG, "parse() warning. colorCount(" + colorCount + ") != isShimmerCount(" + isShimmerCount + ") (paletteGuid=" + paletteGUID + ")");
                            }
                        }
                    }
                    // Shimmer flags are read from the first color_is_shimmers block only, while
                    // shimmer intensities come from anywhere under the palette.
                    for (int l = 0; l < colorNL.getLength(); l++) {
                        boolean isShimmer = ItemUtils.isShimmerAt(isShimmerNodeList, l);
                        // if shimmer intensity node list is not available, use default value as -1(not available).
                        int shimmerIntensity = getShimmerIntensity2(shimmerIntensityNL, l);
                        int colorIntensity = l < intensities.length ? (int) Float.parseFloat(intensities[l]) : -1;
                        int shineIntensity = l < shineIntensities.length ? (int) Float.parseFloat(shineIntensities[l]) : -1;
                        // parse color record
                        ColorRecord pColor = parseColor(colorGUID, colorNL.item(l), colorIntensity,
                                isShimmer, shimmerIntensity, shineIntensity, packageNum,
                                engineColors != null && engineColors.size() > l ? engineColors.get(l) : null, hairDyeMode, sourceType.name());

                        // add the parser record into result set.
                        result.engineColors.add(pColor);
                    }
                    // Hex level colors take their intensity from their own attribute instead of
                    // the palette's list.
                    for (int l = 0; l < levelNL.getLength(); l++) {
                        Node color = levelNL.item(l);
                        Element colorElement = (Element) color;

                        int colorIntensity = TemplateConsts.parseInt(colorElement.getAttribute("intensity"));
                        // parse hex color record
                        ColorRecord pColor = parseHexColor(colorGUID, colorIntensity, color, packageNum);
                        // add the parser record into result set.
                        result.engineColors.add(pColor);
                    }
                }

                // parse styles
                if (stylesNL.getLength() > 0) {
                    Element styles = (Element) stylesNL.item(0);
                    NodeList styleList = styles.getElementsByTagName("style_guid");
                    for (int k = 0; k < styleList.getLength(); k++) {
                        Node style = styleList.item(k);
                        NamedNodeMap attr = style.getAttributes();
                        // Both attributes are required on every style_guid; getNamedItem returns
                        // null for a missing one and the resulting exception ends the parse.
                        // Values are parsed as floats and truncated.
                        String innerRatio = attr.getNamedItem("inner_ratio").getNodeValue();
                        String featherStrength = attr.getNamedItem("feather_strength").getNodeValue();
                        // parse the style entity
                        StyleRecord styleItem = new StyleRecord(paletteGUID,
                                style.getTextContent().trim(),
                                (int) Float.parseFloat(innerRatio),
                                (int) Float.parseFloat(featherStrength),
                                (int) Float.parseFloat("100"));
                        // add the style item into result set.
                        result.styles.add(styleItem);
                    }
                }
                // parse textures
                if (texturesNL.getLength() > 0) {
                    Element textures = (Element) texturesNL.item(0);
                    NodeList textureList = textures.getElementsByTagName("texture");

                    for (int k = 0; k < textureList.getLength(); k++) {
                        Element texture = (Element) textureList.item(k);
                        PaletteParser.TextureData data;
                        // Textures with attributes keep all of them plus their text as
                        // "inner_text"; otherwise only the text is kept.
                        if (texture.hasAttributes()) {
                            JsonObject params = new JsonObject();
                            NamedNodeMap attrMap = texture.getAttributes();
                            for (int l = 0; l < attrMap.getLength(); l++) {
                                Node attr = attrMap.item(l);
                                params.addProperty(attr.getNodeName(), attr.getNodeValue());
                            }
                            params.addProperty("inner_text", texture.getTextContent());
                            data = new PaletteParser.TextureData(params);
                        } else {
                            data = new PaletteParser.TextureData(texture.getTextContent());
                        }

                        TextureRecord textureItem = new TextureRecord(paletteGUID,
                                data.getInnerText(),
                                data.toTextureSpec());
                        result.textures.add(textureItem);
                    }
                }

                // store the selectable patterns
                result.colorsByKey.put(paletteGUID, new ArrayList<MakeupPattern>());
                // The palette's pattern list is reset before patterns are added, so a palette seen
                // twice keeps only the latest patterns.
                String paletteCover = nameToJson(namesNL).toString();
                String paletteBackground = resolvePath(palette.getAttribute("thumbnail"));
                String packageKey = sourceType.name();
                boolean isDownload = sourceType == MakeupData.PaletteSource.DOWNLOAD;
                String colorNumber = palette.getAttribute("color_number");
                String colorSubType = palette.getAttribute("subtype");
                // Each pattern_guid with text becomes a pattern entry; its intensities and hidden
                // intensity are read from attributes, and all other attributes go into the extra
                // parameters.
                if (patternsNL.getLength() > 0) {
                    Element patterns = (Element) patternsNL.item(0);
                    NodeList patternList = patterns.getElementsByTagName("pattern_guid");
                    for (int k = 0; k < patternList.getLength(); k++) {
                        Element pattern = (Element) patternList.item(k);
                        String patternGuid = pattern.getTextContent().trim();
                        String patternColorIntensities = "";
                        String radius = "";
                        String hiddenIntensity = "";
                        if (!TextUtils.isEmpty(patternGuid)) {
                            patternColorIntensities = pattern.getAttribute("color_intensities");
                            hiddenIntensity = pattern.getAttribute("hidden_intensity");
                            JsonObject params = new JsonObject();
                            NamedNodeMap attrMap = pattern.getAttributes();
                            for (int l = 0; l < attrMap.getLength(); l++) {
                                Node attr = attrMap.item(l);
                                String key = attr.getNodeName();
                                if ("color_intensities".equals(key) || "hidden_intensity".equals(key)) {
                                    continue;
                                }
                                params.addProperty(key, attr.getNodeValue());
                            }
                            MakeupPattern.PatternParams extras = new MakeupPattern.PatternParams(params, false);

                            // parse the pattern item
                            MakeupPattern patternItem = new MakeupPattern(patternGuid, paletteGUID, sourceType.name(), colorCount, patternColorIntensities, radius,
                                    hiddenIntensity, extras);
                            // store this pattern into fileData collection
                            result.colorsByKey.get(paletteGUID).add(patternItem);
                        }
                    }
                }

                // parse 3D patterns
                if (supportedPatternsNL.getLength() > 0) {
                    // Each supported pattern needs a color_references element; the per-reference
                    // values are joined in reference order.
                    Element supportedPatterns = (Element) supportedPatternsNL.item(0);
                    NodeList patternList = supportedPatterns.getElementsByTagName("pattern");
                    for (int k = 0; k < patternList.getLength(); k++) {
                        Element pattern = (Element) patternList.item(k);
                        NodeList colorReferences = ((Element) pattern.getElementsByTagName("color_references").item(0)).getElementsByTagName("color_reference");
                        String patternGuid = pattern.getAttribute("pattern_guid");
                        String thickness = pattern.getAttribute("thickness");
                        String smoothness = pattern.getAttribute("smoothness");
                        String paletteColorIndices = "";
                        String patternColorIntensities = "";
                        String shineColorIntensities = "";
                        String ombreRanges = "";
                        String ombreLineOffsets = "";
                        String coloringSection = "";
                        for (int l = 0; l < colorReferences.getLength(); l++) {
                            Element element = (Element) colorReferences.item(l);
                            // Values are joined with ", ", e.g. references with
                            // palette_color_index 0 and 2 give "0, 2".
                            paletteColorIndices += (TextUtils.isEmpty(paletteColorIndices) ? "" : ", ") + element.getAttribute("palette_color_index");
                            patternColorIntensities += (TextUtils.isEmpty(patternColorIntensities) ? "" : ", ") + element.getAttribute("color_intensity");
                            shineColorIntensities += (TextUtils.isEmpty(shineColorIntensities) ? "" : ", ") + element.getAttribute("shine_intensity");
                            ombreRanges += (TextUtils.isEmpty(ombreRanges) ? "" : ", ") + element.getAttribute("ombre_range");
                            ombreLineOffsets += (TextUtils.isEmpty(ombreLineOffsets) ? "" : ", ") + element.getAttribute("ombre_line_offset");
                            coloringSection += (TextUtils.isEmpty(coloringSection) ? "" : ", ") + element.getAttribute("coloring_section");
                        }
                        // Patterns without a GUID are skipped after their references have been
                        // read.
                        if (!TextUtils.isEmpty(patternGuid)) {
                            String radius = "";
                            String hiddenIntensity = "";
                            JsonObject params = new JsonObject();
                            params.addProperty("thickness", thickness);
                            params.addProperty("smoothness", smoothness);
                            params.addProperty("shine_intensities", shineColorIntensities);
                            params.addProperty("ombre_range", ombreRanges);
                            params.addProperty("ombre_line_offset", ombreLineOffsets);
                            params.addProperty("coloring_section", coloringSection);
                            MakeupPattern.PatternParams extras = new MakeupPattern.PatternParams(params, false);

                            // parse the pattern item
                            MakeupPattern patternItem = new MakeupPattern(patternGuid, paletteGUID, paletteColorIndices, sourceType.name(), colorCount, patternColorIntensities, radius,
                                    hiddenIntensity, extras);
                            // store this pattern into fileData collection
                            result.colorsByKey.get(paletteGUID).add(patternItem);
                        }
                    }
                }

                // parse finishes
                String transparency = palette.getAttribute("transparency");
                String light = palette.getAttribute("light");
                String diffuse = palette.getAttribute("diffuse");
                String reflection = palette.getAttribute("reflection");
                String contrast = palette.getAttribute("contrast");
                String roughness = palette.getAttribute("roughness");
                String finishType = palette.getAttribute("finish_type");

                // The finish settings become the look row's extras, and the look row is added
                // last, after the palette's colors, styles, textures and patterns.
                PaletteParser.FinishSettings.Builder finishBuilder = new PaletteParser.FinishSettings.Builder();
                finishBuilder.transparency = transparency;
                finishBuilder.light = light;
                finishBuilder.diffuse = diffuse;
                finishBuilder.roughness = roughness;
                finishBuilder.reflection = reflection;
                finishBuilder.finishType = finishType;
                finishBuilder.contrast = contrast;
                PaletteParser.FinishSettings parameters = finishBuilder.build();

                // create the palette item with parsed information
                LookRow paletteItem = new LookRow(paletteGUID, colorGUID,
                        colorCount, paletteCover, paletteBackground,
                        packageKey, resVer, isDownload,
                        skuGUID, packageNum, colorNumber, colorSubType, Codec.GSON.toJson(parameters));

                // add the new palette item to the collection
                result.looks.add(paletteItem);
            }
        }
    }

    /**
     * Each style element becomes a blend record holding its GUID, inner ratio and feather strength
     * as raw attribute strings.
     */
    public final void parseStyles(Element record) {
        NodeList styles = record.getElementsByTagName("style");
        for (int i = 0; i < styles.getLength(); i++) {
            Element style = (Element) styles.item(i);
            BlendRecord item = new BlendRecord(style.getAttribute("guid"),
                    style.getAttribute("inner_ratio"),
                    style.getAttribute("feather_strength"));
            result.blends.add(item);

        }
    }

    /**
     * True when this run has already produced a look row with the given GUID; the database is not
     * consulted.
     */
    public final boolean hasEntry(String id) {
        return findEntry(id) != null;
    }
}
