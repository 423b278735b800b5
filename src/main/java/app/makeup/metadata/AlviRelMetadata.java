/*
 * Wraps one makeup item's server JSON in a record of final fields. The JSON constructor reads
 * every field at once: it parses the two dates, builds the nested reference elements, takes the
 * GUIDs from the info object, turns lastModified text into a number and decodes zipInfo with Gson.
 * The no-arg constructor builds the shared EMPTY instance, with null strings and ZipInfo.EMPTY.
 * The source JSONObject is kept so toContentValues can store it as text in a database row. The
 * static helpers isEmptyOrDefault and isInvalid let callers tell a real downloadable item from
 * null or EMPTY.
 */
package app.makeup.metadata;

import android.content.ContentValues;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.common.primitives.Longs;
import app.downloadable.DownloadableItem;
import app.look.LookDefinition;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class AlviRelMetadata implements DownloadableItem {

    public static final AlviRelMetadata EMPTY = new AlviRelMetadata();

    // Compares by reference, so only null or the EMPTY instance count; a separate new
    // AlviRelMetadata() with the same null fields returns false.
    public static boolean isEmptyOrDefault(AlviRelMetadata mim) {
        return mim == null
                || mim == EMPTY;
    }

    // Holds the source object; it is null only for instances from the no-arg constructor.
    public final JSONObject json;

    public final long mkId;
    public final String type;
    public final String guid;
    public final String name;
    public final String vendor;
    public final String description;
    public final String thumbnailUrl;
    public final String previewImgUrl;
    public final String downloadUrl;
    public final Calendar publishDate;
    public final Calendar expiredDate;
    public final boolean editMode;
    public final boolean liveMode;
    public final int statusCode;

    public final long downloadFileSize;
    public final String inZipUrl;
    public final long lastModified;

    public final ZipInfo zipInfo;
    // Filled only during JSON construction; getReferenceElements hands out this same list rather
    // than a copy.
    public final List<ReferenceElement> referenceElements = new ArrayList<>();
    public final String filterGuid;
    public final String backgroundGuid;
    /** The fun sticker a look comes with ("" when none). */
    public final String funStickerGuid;

    // Throws ParseException when publishDate or expiredDate is present, is not "0" and does not
    // match yyyy/MM/dd, and JSONException when a reference_elements entry can't be read; either
    // way no instance is created.
    public AlviRelMetadata(JSONObject json) throws ParseException, JSONException {
        this.json = json;
        mkId = json.optLong("mkId");
        type = json.optString("type");
        guid = json.optString("guid");
        name = json.optString("name");
        vendor = json.optString("vendor");
        description = json.optString("description");
        thumbnailUrl = json.optString("thumbnailURL");
        previewImgUrl = json.optString("previewImgURL");
        downloadUrl = json.optString("downloadURL");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US); // TODO: Timezone?
        // The "0" fallback covers both a missing key and an explicit "0", and maps to the epoch
        // through new Date(0) without going through the parser.
        String publishDateStr = json.optString("publishDate", "0");

        publishDate = Calendar.getInstance();
        publishDate.setTime("0".equals(publishDateStr) ? new Date(0) : sdf.parse(publishDateStr));

        String expiredDateStr = json.optString("expiredDate", "0");

        expiredDate = Calendar.getInstance();
        expiredDate.setTime("0".equals(expiredDateStr) ? new Date(0) : sdf.parse(expiredDateStr));

        editMode = json.optBoolean("editMode");
        liveMode = json.optBoolean("liveMode");
        // Gives -1 when statusCode is absent, so such an item fails AlviRelMetadataHandler's
        // statusCode != 0 check and is skipped there.
        statusCode = json.optInt("statusCode", -1);
        downloadFileSize = json.optLong("downloadFileSize", 0);
        inZipUrl = json.optString("inZipURL", "");

        JSONObject infoObj = json.optJSONObject("info");
        if (infoObj != null) {
            final JSONArray elemArray = infoObj.optJSONArray("reference_elements");
            // A missing reference_elements array gives a count of zero and leaves the list empty.
            int elemCount = elemArray != null ? elemArray.length() : 0;
            for (int i = 0; i < elemCount; i++) {
                // Each element must be a JSON object; any other value fails this cast with
                // ClassCastException.
                final JSONObject ref = (JSONObject) elemArray.get(i);
                referenceElements.add(new ReferenceElement(ref));
            }
            filterGuid = infoObj.optString("filterGUID", "");
            backgroundGuid = infoObj.optString("backgroundGUID", "");
            funStickerGuid = infoObj.optString("funStickerGUID", "");
        } else {
            filterGuid = "";
            backgroundGuid = "";
            funStickerGuid = "";
        }

        // Reads the value as text so numeric and quoted forms both work: 1700 or "1700" gives
        // 1700, while a missing key or non-numeric text makes tryParse return null and
        // lastModified becomes 0.
        Long modified = Longs.tryParse(json.optString("lastModified", ""));
        lastModified = modified != null ? modified : 0;

        String zipStr = json.optString("zipInfo", "");
        // Decodes through the shared JsonAdapters.GSON so nested Text nodes use its custom
        // deserializer; a null result falls back to ZipInfo.EMPTY, so this field is never null.
        ZipInfo zi = JsonAdapters.GSON.fromJson(zipStr, ZipInfo.class);
        zipInfo = zi == null ? ZipInfo.EMPTY : zi;
    }

    // Leaves json, both dates and every string null; toContentValues throws NullPointerException
    // on such an instance because it calls json.toString().
    public AlviRelMetadata() {
        json = null;
        mkId = 0;
        type = null;
        guid = null;
        name = null;
        vendor = null;
        description = null;
        thumbnailUrl = null;
        previewImgUrl = null;
        downloadUrl = null;
        publishDate = null;
        expiredDate = null;
        editMode = false;
        liveMode = false;
        statusCode = 0;
        downloadFileSize = 0;
        inZipUrl = null;
        lastModified = 0;
        zipInfo = ZipInfo.EMPTY;
        filterGuid = null;
        backgroundGuid = null;
        funStickerGuid = null;
    }
    
    public long getMkId() {
        return mkId;
    }

    // Requires a non-null json; the row holds the two ids passed in, the full JSON text, the guid
    // in Ext_1 and the fixed text "false" in Ext_2.
    public ContentValues toContentValues(long miid, long cid) {
        ContentValues cv = new ContentValues();
        cv.put("MIid", miid);
        cv.put("Cid", cid);
        cv.put("JsonString", json.toString());
        cv.put("Ext_1", guid);
        cv.put("Ext_2", "false");
        return cv;
    }

    @Override
    public String getSourceType() {
        return "makeup";
    }

    @Override
    public long getItemId() {
        return mkId;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getType() {
        return type;
    }

    public LookDefinition.LookKind getCategory() {
        // Uses an exact, case-sensitive match: only type "NailLook" gives NAIL, and anything else,
        // null included, gives MAKEUP.
        return "NailLook".equals(type) ? LookDefinition.LookKind.NAIL : LookDefinition.LookKind.MAKEUP;
    }

    public String getGuidValue() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public JSONObject getJson() {
        return json;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getDownloadFileSize() {
        return downloadFileSize;
    }

    public String getInZipUrl() {
        return inZipUrl;
    }

    public List<ReferenceElement> getReferenceElements() {
        return referenceElements;
    }

    public String getFilterGuid() {
        return filterGuid;
    }

    public long getLastModified() {
        return lastModified;
    }

    public ZipInfo getZipInfo() {
        return zipInfo;
    }

    public String getBackgroundGuid() {
        return backgroundGuid;
    }

    public String getFunStickerGuid() {
        return funStickerGuid;
    }

    /** Nothing to download: no metadata, or metadata without a download URL. */
    public static boolean isInvalid(AlviRelMetadata metadata) {
        // For JSON-built instances downloadUrl is never null because optString defaults to "", so
        // the isEmpty check is what catches a missing downloadURL key.
        return isEmptyOrDefault(metadata) || metadata.downloadUrl == null || metadata.downloadUrl.isEmpty();
    }

    public static final class ReferenceElement {

        public final long size;
        public final String guid;

        /**
         * A missing guid gives "" and a missing size gives 0, through the optString and optLong
         * defaults.
         */
        public ReferenceElement(JSONObject ref_element) {
            guid = ref_element.optString("guid");
            size = ref_element.optLong("size");
        }
    }
}
