/*
 * Defines the SQLite schema of the app's local database as Java constants: column-name lists,
 * CREATE INDEX statements and CREATE TABLE statements. Most nested schema classes hold one table's
 * column names, either in a shared static array or through a getColumns method that builds a new
 * array on each call. Many also hold an indexCommands list built by buildIndexSql or
 * buildIndexSqlForColumns. The TableDefinition enum pairs each table name with its CREATE TABLE
 * text and the matching indexCommands list, so loading the enum first runs the static initializers
 * of the schema classes it references. Every index statement uses IF NOT EXISTS, so it can be run
 * again on a database that already has the index without raising an error.
 */
package app.database;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.database.DbUtility;

/**
 * Abstract, with only static members and nested types, so it is used as a namespace and never
 * instantiated in this code.
 */
public abstract class DatabaseSchema {
    /**
     * Shared empty list used for tables that have no index commands.
     */
    public static final List<String> emptyList = Collections.emptyList();

    /**
     * @return the shared empty <code>List&lt;String&gt;</code>.
     */
    @SuppressWarnings("unchecked")
    public static List<String> getEmptyList() {
        // The raw cast hands back the same immutable instance as emptyList, so every caller shares
        // one object, and calling add or remove on it throws UnsupportedOperationException.
        return (List) emptyList;
    }

    /**
     * Returns its argument unchanged, with no copy, so each public columns field holds the array
     * literal itself; writing into an element changes the name that every reader of that field
     * sees.
     */
    public static String[] asColumns(String[] columns) {
        return columns;
    }

    /**
     * The text "table(columns)" is used as both the index name and the index target, so the table
     * name is always part of the index name. For ("ConditionalInfo", "GUID") the result is CREATE
     * INDEX IF NOT EXISTS 'indexing_ConditionalInfo(GUID)' ON ConditionalInfo(GUID).
     */
    public static String buildIndexSqlForColumns(String table, String... columns) {
        // With several columns, they are joined using the separator returned by
        // DbUtility.firstOf(","), so the index name and the column list both depend on that value.
        String command = table + "(" + String.join(DbUtility.firstOf(","), Arrays.asList(columns)) + ")";
        return "CREATE INDEX IF NOT EXISTS 'indexing_" + command + "' ON " + command;
    }

    /**
     * The index name is indexName, then an underscore, then the table. For ("index_sku_guid",
     * "Sku", "skuGuid") the result is CREATE INDEX IF NOT EXISTS 'index_sku_guid_Sku' ON
     * Sku(skuGuid). The table suffix matters because SQLite index names share one namespace per
     * database: ProductMaskList and ProductMaskDetail both pass "index_product_guid", and without
     * the suffix the second IF NOT EXISTS would quietly create nothing.
     */
    public static String buildIndexSql(String indexName, String table, String columnName) {
        return "CREATE INDEX IF NOT EXISTS '" + indexName + "_" + table + "' ON " + table + "(" + columnName + ")";
    }

    /**
     * Only names live here; column types and the UNIQUE (guid) ON CONFLICT REPLACE rule are in
     * TableDefinition.TUTORIAL_INFO. The table gets no extra index.
     */
    public static abstract class TutorialInfoSchema {
        public static final List<String> indexCommands = getEmptyList();
        public static final String[] columns = asColumns(new String[]{
                "guid",
                "payload",
                "type",
                "expiredDate",
                "lastModified",
                "isDownloaded",
        });
    }

    /**
     * Column names for the table that BACKGROUND_INFO creates. That table is named
     * "BackgruondInfo", so queries must use TableDefinition.BACKGROUND_INFO.tableName instead of a
     * name built from this class.
     */
    public static abstract class BackgroundInfoSchema {
        public static final List<String> indexCommands = getEmptyList();
        public static final String[] columns = asColumns(new String[]{
        		"guid",
        		"payload",
        		"usageType",
        		"expiredDate",
        		"rootFolder",
        		"version",
        		"data",
        		"isDeleted",
        });
    }

    public static abstract class ConditionalInfoSchema {
        /**
         * A single column, so the separator plays no part: the statement is CREATE INDEX IF NOT
         * EXISTS 'indexing_ConditionalInfo(GUID)' ON ConditionalInfo(GUID).
         */
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSqlForColumns("ConditionalInfo", "GUID"));
        public static final String[] columns = asColumns(new String[]{
                "GUID",
                "Info",
        });
    }

    public static abstract class SkinCare3ProductRelationSchema {
        /**
         * This is one composite index over ProductId followed by ReferencedId. SQLite can use it
         * for lookups on ProductId alone or on both columns, but not on ReferencedId alone.
         */
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSqlForColumns("SkinCare3ProductRelation", "ProductId", "ReferencedId"));
        public static final String[] columns = asColumns(new String[]{
                "ProductId",
                "ReferencedId",
        });
    }

    public static abstract class SkinCare3ProductSchema {
        /**
         * SkinCare3Product and SkinCareProduct have identical columns. Their index names still
         * differ because buildIndexSqlForColumns puts the table name into the name.
         */
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSqlForColumns("SkinCare3Product", "ProductId"));
        public static final String[] columns = asColumns(new String[]{
                "ProductId",
                "Payload",
                "LastModified",
        });
    }

    public static abstract class SkinCareProductRelationSchema {
        /**
         * Same layout as the SkinCare3 relation table, but it is a separate table with its own
         * composite index.
         */
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSqlForColumns("SkinCareProductRelation", "ProductId", "ReferencedId"));
        public static final String[] columns = asColumns(new String[]{
                "ProductId",
                "ReferencedId",
        });
    }

    public static abstract class SkinCareProductSchema {
        /**
         * Indexes ProductId, which the table also declares UNIQUE with ON CONFLICT REPLACE.
         */
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSqlForColumns("SkinCareProduct", "ProductId"));
        public static final String[] columns = asColumns(new String[]{
                "ProductId",
                "Payload",
                "LastModified",
        });
    }

    public static abstract class GenericTagGuidSchema {
        /**
         * A four-column composite index that leaves out Guid. It helps queries that filter on
         * Type, or on Type followed by SubType, TagId and Is3d in that order.
         */
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSqlForColumns("GenericTagGuid", "Type", "SubType", "TagId", "Is3d"));
        public static final String[] columns = asColumns(new String[]{
                "Type",
                "SubType",
                "TagId",
                "Is3d",
                "Guid",
        });
    }

    public static abstract class GenericTagSchema {
        /**
         * Composite index on Type then TagGroupId. Uniqueness in the table is on Type and Id
         * instead.
         */
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSqlForColumns("GenericTag", "Type", "TagGroupId"));
        public static final String[] columns = asColumns(new String[]{
                "Type",
                "TagGroupId",
                "Id",
                "Name",
                "ImgURL",
        });
    }

    public static abstract class GenericTagGroupSchema {
        /**
         * Indexes Type only. The table's UNIQUE rule covers (Type, Id).
         */
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSqlForColumns("GenericTagGroup", "Type"));
        public static final String[] columns = asColumns(new String[]{
                "Type",
                "Id",
                "Name",
                "IsFreeTag",
        });
    }

    public static abstract class HairCareProductSchema {
        /**
         * Produces an index named 'index_hair_care_product_guid_HairCareProduct' on Guid. The
         * table's UNIQUE REPLACE rule is on ProductId, not Guid.
         */
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSql("index_hair_care_product_guid", "HairCareProduct", "Guid"));
        public static final String[] columns = asColumns(new String[]{
                "Guid",
                "Type",
                "ProductId",
                "Category",
                "CustomerId",
                "Vendor",
                "ExpiredDate",
                "LastModified",
                "ProductLastModified",
                "MakeupVersion",
                "Metadata",
        });
    }

    public static abstract class DownloadImageSchema {
        /**
         * Three separate single-column indexes instead of one composite, so each of url,
         * referenceId and type can be searched on its own. Arrays.asList returns a fixed-size
         * list, so add and remove throw.
         */
        public static final List<String> indexCommands = Arrays.asList(
                buildIndexSql("index_downloaded_image_url", "DownloadImage", "url"),
                buildIndexSql("index_downloaded_image_reference_id", "DownloadImage", "referenceId"),
                buildIndexSql("index_downloaded_image_type", "DownloadImage", "type")
        );
        /**
         * No _id here, although the DOWNLOAD_IMAGE table declares one.
         */
        public static final String[] columns = asColumns(new String[]{
                "url",
                "path",
                "referenceId",
                "type",
                "size"
        });
    }

    public static abstract class ProductMaskDetailSchema {
        /**
         * Base names repeat those of ProductMaskListSchema; the table suffix added by
         * buildIndexSql keeps the resulting index names distinct.
         */
        public static final List<String> indexCommands = Arrays.asList(
                buildIndexSql("index_product_guid", "ProductMaskDetail", "productGuid"),
                buildIndexSql("index_feature_type", "ProductMaskDetail", "featureType"));
        public static final String[] columns = asColumns(new String[]{
                "productGuid",
                "skuGuid",
                "lastModified",
                "featureType"
        });
    }

    public static abstract class ProductMaskListSchema {
        /**
         * Gives 'index_product_guid_ProductMaskList' and 'index_feature_type_ProductMaskList'.
         * productGuid is also the table's UNIQUE REPLACE key.
         */
        public static final List<String> indexCommands = Arrays.asList(
                buildIndexSql("index_product_guid", "ProductMaskList", "productGuid"),
                buildIndexSql("index_feature_type", "ProductMaskList", "featureType"));

        public static final String[] columns = asColumns(new String[]{
                "productGuid",
                "lastModified",
                "featureType",
        });
    }

    /**
     * Unlike the static columns arrays, getColumns builds a new array on every call, so a caller
     * may modify what it gets without affecting other callers. The SKU_SET_SUPPORTED_PATTERN table
     * declares no _id column, so none is listed.
     */
    public static abstract class SkuSetSupportedPatternSchema implements BaseColumns {
        public static String[] getColumns() {
            return new String[]{
                    "SkuSetId",
                    "PatternGuid",
                    "Metadata",
            };
        }
    }

    public static abstract class SkuSetItemSchema implements BaseColumns {
        /**
         * Column names for SkuSetItem, whose rows are replaced on a duplicate (SkuSetId, SkuGuid,
         * ItemGuid).
         */
        public static String[] getColumns() {
            return new String[]{
                    "SkuSetId",
                    "SkuGuid",
                    "ItemGuid",
                    "Metadata",
            };
        }
    }

    public static abstract class SkuSetSchema implements BaseColumns {
        /**
         * "SkuSetID" is capitalized differently from "SkuSetId" in the other SkuSet tables. SQLite
         * matches column names case-insensitively, so either spelling resolves.
         */
        public static String[] getColumns() {
            return new String[]{
                    "SkuSetID",
                    "Type",
                    "Vendor",
                    "CustomerId",
                    "LastModified",
                    "MakeupVersion",
                    "Metadata",
                    "IsDeleted",
            };
        }
    }

    @SuppressWarnings("unused")
    public static abstract class IdUsageSchema implements BaseColumns {
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSql("index_id_usage", "IdUsage", "KeyId"));
    }

    @SuppressWarnings("unused")
    public static abstract class CacheStrategySchema implements BaseColumns {
        /**
         * Builds the index name
         * 'index_cache_strategy_for_cache_first_then_update_CacheStrategyForCacheFirstThenUpdate'
         * on the Guid column, which the table also declares as its primary key.
         */
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSql("index_cache_strategy_for_cache_first_then_update", "CacheStrategyForCacheFirstThenUpdate", "Guid"));
    }

    public static abstract class ReferenceElementInfoSchema implements BaseColumns {
        /**
         * Indexes Id, which the table also declares as TEXT PRIMARY KEY.
         */
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSql("index_reference_element_id", "ReferenceElementInfo", "Id"));

        public static String[] getColumns() {
            return new String[]{
                    "Id",
                    "ReferencedIds",
            };
        }
    }

    public static abstract class IdSystemInfoSchema implements BaseColumns {
        /**
         * Same pattern as ReferenceElementInfoSchema, plus a Size column that defaults to 0 in the
         * table.
         */
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSql("index_id_system_id", "IdSystemInfo", "Id"));

        public static String[] getColumns() {
            return new String[]{
                    "Id",
                    "ReferencedIds",
                    "Size",
            };
        }
    }

    public static abstract class SkuItemSchema {
        /**
         * The array literal is stored directly instead of going through asColumns, with the same
         * effect: one shared, mutable instance. The SKU_ITEM table declares seven of these
         * columns, itemThumbnailPath through itemLongName, as NOT NULL with no default, so every
         * insert must supply them.
         */
        public static final String[] columns = new String[]{
                "itemGuid",
                "skuGuid",
                "isHot",
                "freeSampleUrl",
                "shoppingUrl",
                "moreInfoUrl",
                "itemDescription",
                "customerInfo",
                "isDeleted",
                "itemThumbnailPath",
                "itemThumbnailIndexedPath",
                "itemPaletteThumbnail",
                "displayColorList",
                "colorNumber",
                "itemName",
                "itemLongName",
                "isIntensitySliderHidden",
                "isRadiusSliderHidden",
                "isHiddenIntensitySliderHidden",
                "isShineIntensitySliderHidden",
                "extraData"
        };

        /**
         * The SKU_ITEM UNIQUE (skuGuid,itemGuid) rule has no ON CONFLICT clause, so SQLite's
         * default ABORT applies: inserting a duplicate pair fails instead of replacing the row.
         */
        public static final List<String> indexCommands = Arrays.asList(
                buildIndexSql("index_sku_item_guid", "SkuItem", "itemGuid"),
                buildIndexSql("index_sku_item_sku_guid", "SkuItem", "skuGuid"));
    }

    public static abstract class SkuSchema {
        /**
         * skuGuid is NOT NULL and UNIQUE with ON CONFLICT REPLACE in the Sku table, so writing a
         * row with an existing skuGuid deletes the old row and gives the new one a new _id.
         */
        public static final String[] columns = new String[]{
                "skuId",
                "skuGuid",
                "name",
                "longName",
                "isDefault",
                "vendor",
                "startDate",
                "endDate",
                "featureType",
                "featureSubtype",
                "lastModified",
                "info",
                "customerId",
                "isDeleted",
                "extraInfo",
                "hidden",
        };
        /**
         * Gives 'index_sku_guid_Sku' on skuGuid.
         */
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSql("index_sku_guid", "Sku", "skuGuid"));
    }

    public static abstract class CommonCacheSchema implements BaseColumns {
        /**
         * Public and null until getColumns first runs, so code that reads the field directly
         * before that call sees null.
         */
        public static String[] columns;

        /**
         * Builds the list once and caches it in the public columns field. The names match
         * AlviRelCache's columns, minus _id. Concurrent first calls may each build an array;
         * they hold the same names, so whichever assignment lands last is kept. A value stored
         * into columns from outside is returned as is.
         */
        public static String[] getColumns() {
            if (columns != null) {
                return columns;
            }
            ArrayList<String> arrayList = new ArrayList<String>();
            arrayList.add("MIid");
            arrayList.add("Cid");
            arrayList.add("JsonString");
            arrayList.add("Ext_1");
            arrayList.add("Ext_2");
            // toArray with a zero-length array allocates a String[] of the right size, here five.
            // The assignment both stores and returns that array, so later callers get this same
            // instance, and any change to it persists.
            return columns = arrayList.toArray(new String[0]);
        }
    }

    @SuppressWarnings({"unused"})
    public static abstract class MakeupTemplateFileInfoSchema implements BaseColumns {
        // Runs during enum initialization, because MAKEUP_TEMPLATE_FILE_INFO calls it. Every
        // appended column ends with a comma except the last one, Ext_4 INT, which is followed by
        // ");". A new column therefore needs a comma added to the line before it. The table has no
        // UNIQUE rule, so duplicate GUID rows are allowed.
        public static String getCreateTableSql() {
            StringBuilder createTable = new StringBuilder("CREATE TABLE MakeupTemplateFileInfo (");
            // In SQLite, AUTOINCREMENT stops the row ids of deleted rows from being handed out
            // again.
            createTable.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
            createTable.append("Tid BIGINT,");
            createTable.append("GUID TEXT,");

            createTable.append("Stamp BIGINT,");
            createTable.append("FolderPath TEXT,");
            createTable.append("TemplateType INT,");
            createTable.append("PublishDate BIGINT,");
            createTable.append("ExpiredDate BIGINT,");
            createTable.append("IsNew INT,");
            createTable.append("Ext_1 TEXT,");
            createTable.append("Ext_2 TEXT,");
            createTable.append("Ext_3 INT,");
            createTable.append("Ext_4 INT");
            createTable.append(");");

            return createTable.toString();
        }
    }

    public static abstract class PaletteStyleInfoSchema implements BaseColumns {
        /**
         * Lower-case, snake-case names, matching the PaletteStyleInfo CREATE TABLE text. No index
         * is defined.
         */
        public static String[] getColumns() {
            return new String[]{
                    "palette_guid",
                    "style_guid",
                    "inner_ratio",
                    "feather_strength",
                    "intensity"
            };
        }
    }

    public static abstract class StyleInfoSchema implements BaseColumns {
        /**
         * Column names for StyleInfo, which has no UNIQUE rule and no index.
         */
        public static String[] getColumns() {
            return new String[]{
                    "GUID",
                    "ExtraData",
                    "Ext1",
                    "Ext2",
                    "Ext3",
                    "Ext4",
                    "Ext5"
            };
        }
    }

    @SuppressWarnings("unused")
    public static abstract class PatternPaletteInfoSchema implements BaseColumns {
        /**
         * Three single-column indexes. The table also has UNIQUE over PatternGUID, PaletteGUID,
         * PaletteColorIndex and Source with ON CONFLICT REPLACE, so a new row with the same four
         * values deletes the old row.
         */
        public static final List<String> indexCommands = Arrays.asList(
                buildIndexSql("index_pattern_palette_pattern_guid", "PatternPaletteInfo", "PatternGUID"),
                buildIndexSql("index_pattern_palette_palette_guid", "PatternPaletteInfo", "PaletteGUID"),
                buildIndexSql("index_pattern_palette_palette_color_index", "PatternPaletteInfo", "PaletteColorIndex")
        );

        /**
         * Omits _id. isDeleted defaults to 0 in the table.
         */
        public static String[] getColumns() {
            return new String[]{
                    "PatternGUID",
                    "PaletteGUID",
                    "PaletteColorIndex",
                    "Source",
                    "Type",
                    "ColorCount",
                    "ColorIntensities",
                    "Radius",
                    "HiddenIntensity",
                    "extra",
                    "isDeleted",
            };
        }
    }

    @SuppressWarnings("unused")
    public static abstract class PatternInfoSchema implements BaseColumns {
        /**
         * The PatternInfo table has no UNIQUE rule on GUID, so these indexes speed up lookups but
         * do not prevent duplicate GUID rows.
         */
        public static final List<String> indexCommands = Arrays.asList(
                buildIndexSql("index_pattern_guid", "PatternInfo", "GUID"),
                buildIndexSql("index_pattern_type", "PatternInfo", "PatternType"),
                buildIndexSql("index_pattern_sku_guid", "PatternInfo", "SkuGUID")
        );

        public static String[] getColumns() {
            return new String[]{
                    "GUID",
                    "PatternType",
                    "Name",
                    "ThumbPath",
                    "Source",
                    "SupportMode",
                    "Version",
                    "ColorImagePath",
                    "ToolImagePath",
                    "IsNew",
                    "SkuGUID",
                    "ExtraData",
                    "ExtStr1",
                    "ExtStr2",
                    "ExtStr3",
                    "ExtInt1",
                    "ExtInt2",
                    "ExtInt3",
                    "TextureSupportedMode",
                    "HiddenInRoom",
                    "Positions"
            };
        }
    }

    @SuppressWarnings("unused")
    public static abstract class PaletteTextureInfoSchema implements BaseColumns {
        public static final List<String> indexCommands = Arrays.asList(
                buildIndexSql("index_palette_texture_palette_guid", "PaletteTextureInfo", "PaletteID"),
                buildIndexSql("index_palette_texture_texture_guid", "PaletteTextureInfo", "TextureID")
        );

        /**
         * Includes BaseColumns._ID ("_id"), unlike most getColumns lists. A query projected with
         * this array returns TextureID before PaletteID, which is the reverse of their order in
         * the CREATE TABLE text.
         */
        public static String[] getColumns() {
            return new String[]{
                    BaseColumns._ID,
                    "TextureID",
                    "PaletteID",
                    "ExtraData"
            };
        }
    }

    public static abstract class TextureInfoSchema implements BaseColumns {
        /**
         * Indexes GUID. In the table, UNIQUE (GUID) ON CONFLICT IGNORE keeps the first row and
         * silently drops later inserts with the same GUID.
         */
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSql("index_texture_guid", "TextureInfo", "GUID"));

        public static String[] getColumns() {
            return new String[]{
                    BaseColumns._ID,
                    "GUID",
                    "Thumbnail",
                    "ExtraData"
            };
        }
    }

    @SuppressWarnings("unused")
    public static abstract class EffectInfoSchema implements BaseColumns {
        /**
         * Two indexes, on PresetGUID and PatternGUID. The table has no UNIQUE rule.
         */
        public static final List<String> indexCommands = Arrays.asList(
                buildIndexSql("index_effect_preset_guid", "EffectInfo", "PresetGUID"),
                buildIndexSql("index_effect_pattern_guid", "EffectInfo", "PatternGUID")
        );

        public static String[] getColumns() {
            return new String[]{
                    "GUID",
                    "PresetGUID",
                    "PatternGUID",
                    "EffectType",
                    "ColorCount",
                    "ColorSetGUID",
                    "Intensity",
                    "ListOrder",
                    "ExtraData",
                    "Ext_1",
                    "Ext_2",
            };
        }
    }

    public static abstract class LookInfoSchema implements BaseColumns {
        /**
         * Indexes GUID in LookInfo, which has no UNIQUE rule, so repeated GUIDs are allowed.
         */
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSql("index_look_guid", "LookInfo", "GUID"));

        public static String[] getColumns() {
            return new String[]{
                    "GUID",
                    "Version",
                    "Name",
                    "Description",
                    "ThumbImage",
                    "PreviewImage",
                    "Source",
                    "SupportMode",
                    "IsNew",
                    "ExtraData",
                    "ExtStr1",
                    "ExtStr2",
                    "ExtStr3",
                    "LookType",
                    "ExtInt1",
                    "ExtInt2",
                    "ExtInt3",
            };
        }
    }

    public static abstract class ColorInfoSchema implements BaseColumns {
        /**
         * The index is on Set_GUID, not on any GUID column of its own.
         */
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSql("index_color_set_guid", "ColorInfo", "Set_GUID"));

        public static String[] getColumns() {
            return new String[]{
                    "Set_GUID",
                    "PatternType",
                    "Color",
                    "Intensity",
                    "Source",
                    "ExtraData",
                    "Ext_1",
                    "Ext_2"
            };
        }
    }

    public static abstract class TattooMaskInfoSchema implements BaseColumns {
        /**
         * Has no indexCommands, so TATTOO_MASK_INFO passes getEmptyList(). The name
         * "TattoMaskPath" must match the table's column exactly as written.
         */
        public static String[] getColumns() {
            return new String[] {
                    "PatternId",
                    "TattooMaskOrder",
                    "TattoMaskPath",
                    "ExtraData",
                    "Ext_1",
                    "Ext_2"
            };
        }
    }

    public static abstract class MaskInfoSchema implements BaseColumns {
        /**
         * Indexes PatternId. In the table, (PatternId, MaskOrder) is UNIQUE with ON CONFLICT
         * REPLACE.
         */
        public static final List<String> indexCommands = Collections.singletonList(buildIndexSql("index_mask_pattern_id", "MaskInfo", "PatternId"));

        public static String[] getColumns() {
            // In MASK_INFO the five Brow columns default to 999 when an insert omits them, while
            // HairWarpingStrength has no default and becomes NULL.
            return new String[]{
                    "PatternId",
                    "MaskOrder",
                    "MaskPath",
                    "ExtraData",
                    "Ext_1",
                    "Ext_2",
                    "ObbPath",
                    "OccluderPath",
                    "HairWarpingStrength",
                    "BrowPositionX",
                    "BrowPositionY",
                    "BrowThickness",
                    "BrowCurvature",
                    "BrowDefinition"
            };
        }
    }

    @SuppressWarnings("unused")
    public static abstract class PaletteInfoSchema implements BaseColumns {
        /**
         * The index named with "type" is built on the Ext1 column, and the generated name is
         * 'index_palette_type_PaletteInfo'.
         */
        public static final List<String> indexCommands = Arrays.asList(
                buildIndexSql("index_palette_guid", "PaletteInfo", "GUID"),
                buildIndexSql("index_palette_type", "PaletteInfo", "Ext1"),
                buildIndexSql("index_palette_sku_guid", "PaletteInfo", "SkuGUID")
        );

        public static String[] getColumns() {
            return new String[]{
                    "GUID",
                    "ColorSetGUID",
                    "ColorCount",
                    "Name",
                    "Thumbnail",
                    "Source",
                    "Version",
                    "PaletteOrder",
                    "isNew",
                    "SkuGUID",
                    "ExtraData",
                    "Ext1",
                    "Ext2",
                    "Ext3",
                    "Ext4",
                    "Ext5",
            };
        }
    }

    @SuppressWarnings("unused")
    public enum TableDefinition {
        /**
         * Uses ON CONFLICT REPLACE on the four-column UNIQUE key and adds isDeleted with a default
         * of 0.
         */
        PATTERN_PALETTE_INFO(
                "PatternPaletteInfo",
                "CREATE TABLE PatternPaletteInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,PatternGUID TEXT,PaletteGUID TEXT,PaletteColorIndex TEXT,Source TEXT,Type TEXT,ColorCount INTEGER,ColorIntensities TEXT,Radius TEXT,HiddenIntensity TEXT,extra TEXT,isDeleted INTEGER DEFAULT 0, UNIQUE (PatternGUID, PaletteGUID, PaletteColorIndex, Source) ON CONFLICT REPLACE);",
                PatternPaletteInfoSchema.indexCommands
        ),

        PATTERN_INFO(
                "PatternInfo",
                "CREATE TABLE PatternInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT,PatternType TEXT,Name TEXT,ThumbPath TEXT,Source TEXT,SupportMode TEXT,Version REAL,ColorImagePath TEXT,ToolImagePath TEXT,IsNew INTEGER,SkuGUID TEXT,ExtraData TEXT,ExtStr1 TEXT,ExtStr2 TEXT,ExtStr3 TEXT,ExtInt1 INTEGER,ExtInt2 INTEGER,ExtInt3 INTEGER,TextureSupportedMode TEXT,HiddenInRoom TEXT,Positions INTEGER);",
                PatternInfoSchema.indexCommands
        ),

        PALETTE_INFO(
                "PaletteInfo",
                "CREATE TABLE PaletteInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT,ColorSetGUID TEXT,ColorCount TEXT,Name TEXT,Thumbnail TEXT,Source TEXT,Version REAL,PaletteOrder TEXT,isNew INTEGER,SkuGUID TEXT,ExtraData TEXT,Ext1 TEXT,Ext2 TEXT,Ext3 TEXT,Ext4 TEXT,Ext5 TEXT);",
                PaletteInfoSchema.indexCommands
        ),

        /**
         * There is a space before HairWarpingStrength inside the SQL text; SQLite ignores it. The
         * Brow columns get 999 when omitted.
         */
        MASK_INFO(
                "MaskInfo",
                "CREATE TABLE MaskInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,PatternId TEXT,MaskOrder TEXT,MaskPath TEXT,ExtraData TEXT,Ext_1 TEXT,Ext_2 TEXT,ObbPath TEXT,OccluderPath TEXT, HairWarpingStrength INTEGER,BrowPositionX INTEGER DEFAULT 999,BrowPositionY INTEGER DEFAULT 999,BrowThickness INTEGER DEFAULT 999,BrowCurvature INTEGER DEFAULT 999,BrowDefinition INTEGER DEFAULT 999, UNIQUE (PatternId, MaskOrder) ON CONFLICT REPLACE);",
                MaskInfoSchema.indexCommands
        ),

        /**
         * The (PatternId, TattooMaskOrder) pair is replaced on conflict. No index statements are
         * run for this table.
         */
        TATTOO_MASK_INFO(
                "TattooMaskInfo",
                "CREATE TABLE TattooMaskInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,PatternId TEXT,TattooMaskOrder TEXT,TattoMaskPath TEXT,ExtraData TEXT,Ext_1 TEXT,Ext_2 TEXT, UNIQUE (PatternId, TattooMaskOrder) ON CONFLICT REPLACE);",
                getEmptyList()
        ),

        COLOR_INFO(
                "ColorInfo",
                "CREATE TABLE ColorInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,Set_GUID TEXT,PatternType TEXT,Color TEXT,Intensity TEXT,Source TEXT,ExtraData TEXT,Ext_1 TEXT,Ext_2 TEXT);",
                ColorInfoSchema.indexCommands
        ),

        LOOK_INFO(
                "LookInfo",
                "CREATE TABLE LookInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT,Version REAL,Name TEXT,Description TEXT,ThumbImage TEXT,PreviewImage TEXT,Source TEXT,SupportMode TEXT,IsNew INTEGER,ExtraData TEXT,ExtStr1 TEXT,ExtStr2 TEXT,ExtStr3 TEXT,LookType TEXT,ExtInt1 INTEGER,ExtInt2 INTEGER,ExtInt3 INTEGER);",
                LookInfoSchema.indexCommands
        ),

        EFFECT_INFO(
                "EffectInfo",
                "CREATE TABLE EffectInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT,PresetGUID TEXT,PatternGUID TEXT,EffectType TEXT,ColorCount TEXT,ColorSetGUID TEXT,Intensity TEXT,ListOrder TEXT,ExtraData TEXT,Ext_1 TEXT,Ext_2 TEXT);",
                EffectInfoSchema.indexCommands
        ),

        /**
         * ON CONFLICT IGNORE here, unlike the REPLACE used by most tables, means the row that
         * already exists wins.
         */
        TEXTURE_INFO(
                "TextureInfo",
                "CREATE TABLE TextureInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT,Thumbnail TEXT,ExtraData TEXT, UNIQUE (GUID) ON CONFLICT IGNORE);",
                TextureInfoSchema.indexCommands
        ),

        /**
         * The (PaletteID, TextureID) pair also ignores duplicates, so re-linking an existing pair
         * leaves its ExtraData unchanged.
         */
        PALETTE_TEXTURE_INFO(
                "PaletteTextureInfo",
                "CREATE TABLE PaletteTextureInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,PaletteID TEXT,TextureID TEXT,ExtraData TEXT, UNIQUE (PaletteID, TextureID) ON CONFLICT IGNORE);",
                PaletteTextureInfoSchema.indexCommands
        ),

        CATEGORY_METADATA_CACHE(
                "CategoryMetadataCache",
                "CREATE TABLE CategoryMetadataCache (_id INTEGER PRIMARY KEY AUTOINCREMENT,BCid BIGINT,JsonString TEXT,Ext_1 TEXT,Ext_2 TEXT);",
                getEmptyList()
        ),

        /**
         * The CREATE TABLE text comes from a method call that runs while the enum is initialized.
         */
        MAKEUP_TEMPLATE_FILE_INFO(
                "MakeupTemplateFileInfo",
                MakeupTemplateFileInfoSchema.getCreateTableSql(),
                getEmptyList()
        ),

        /**
         * The table name AlviRelCache differs from the constant's name.
         * CommonCacheSchema.getColumns mirrors these columns, except _id.
         */
        MAKEUP_ITEM_CACHE(
                "AlviRelCache",
                "CREATE TABLE AlviRelCache (_id INTEGER PRIMARY KEY AUTOINCREMENT,MIid BIGINT,Cid BIGINT,JsonString TEXT,Ext_1 TEXT,Ext_2 TEXT);",
                getEmptyList()
        ),

        SKU_METADATA_CACHE(
                "SkuCache",
                "CREATE TABLE SkuCache (_id INTEGER PRIMARY KEY AUTOINCREMENT,Skuid BIGINT,SkuType TEXT,SkuStartDate BIGINT,SkuEndDate BIGINT,JsonString TEXT,Ext_1 TEXT,IsDeleted INTEGER DEFAULT 0,Ext_2 TEXT);",
                getEmptyList()
        ),

        /**
         * Declares no _id column and no UNIQUE rule, so identical rows can be inserted repeatedly.
         */
        LOOK_CATEGORY_INFO(
                "LookCategoryInfo",
                "CREATE TABLE LookCategoryInfo (GUID TEXT,Type TEXT,Category TEXT,ExtStr1 TEXT,ExtStr2 TEXT,ExtInt1 INTEGER,ExtInt2 INTEGER);",
                getEmptyList()
        ),

        /**
         * Has no _id. A second row for the same (Lang, Name) replaces the first.
         */
        LOCALIZATION_INFO(
                "LocalizationInfo",
                "CREATE TABLE LocalizationInfo (Lang TEXT,Name TEXT,Value TEXT,ExtStr1 TEXT,ExtStr2 TEXT,ExtInt1 INTEGER,ExtInt2 INTEGER, UNIQUE (Lang, Name) ON CONFLICT REPLACE);",
                getEmptyList()
        ),


        STYLE_INFO(
                "StyleInfo",
                "CREATE TABLE StyleInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT,ExtraData TEXT,Ext1 TEXT,Ext2 TEXT,Ext3 TEXT,Ext4 TEXT,Ext5 TEXT);",
                getEmptyList()
        ),

        PALETTE_STYLE_INFO(
                "PaletteStyleInfo",
                "CREATE TABLE PaletteStyleInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,palette_guid TEXT,style_guid TEXT,inner_ratio TEXT,feather_strength TEXT,intensity TEXT);",
                getEmptyList()
        ),

        /**
         * Id is a TEXT primary key with no ON CONFLICT clause, so inserting an existing Id fails
         * unless the caller asks for replace.
         */
        ID_SYSTEM_INFO(
                "IdSystemInfo",
                "CREATE TABLE IdSystemInfo (Id TEXT PRIMARY KEY,ReferencedIds TEXT, Size INTEGER DEFAULT 0)",
                IdSystemInfoSchema.indexCommands
        ),

        REFERENCE_ELEMENT_INFO(
                "ReferenceElementInfo",
                "CREATE TABLE ReferenceElementInfo (Id TEXT PRIMARY KEY,ReferencedIds TEXT)",
                ReferenceElementInfoSchema.indexCommands
        ),

        /**
         * Type and JsonString are NOT NULL with no default, so every insert must supply them.
         */
        CACHE_STRATEGY_FOR_CACHE_FIRST_THEN_UPDATE(
                "CacheStrategyForCacheFirstThenUpdate",
                "CREATE TABLE CacheStrategyForCacheFirstThenUpdate (Guid TEXT PRIMARY KEY NOT NULL,Type TEXT NOT NULL,JsonString TEXT NOT NULL,State INTEGER DEFAULT 0);",
                CacheStrategySchema.indexCommands
        ),

        /**
         * NOT NULL DEFAULT '' turns an omitted value into an empty string, while an explicit NULL
         * is rejected.
         */
        ID_USAGE(
                "IdUsage",
                "CREATE TABLE IdUsage(KeyId TEXT PRIMARY KEY NOT NULL DEFAULT '',ValueTimestamp INTEGER DEFAULT 0,ValueType TEXT NOT NULL DEFAULT '',ValueFolderPath TEXT NOT NULL DEFAULT '',ValueFolderSizeInByte INTEGER DEFAULT 0);",
                IdUsageSchema.indexCommands
        ),

        /**
         * SkuSetID is the primary key. The other text columns default to '' and IsDeleted defaults
         * to 0.
         */
        SKU_SET(
                "SkuSet",
                "CREATE TABLE SkuSet (SkuSetID TEXT NOT NULL PRIMARY KEY,Type TEXT DEFAULT '',Vendor TEXT DEFAULT '',CustomerId TEXT DEFAULT '',LastModified BIGINT,MakeupVersion TEXT DEFAULT '',Metadata TEXT DEFAULT '',IsDeleted INTEGER DEFAULT 0);",
                getEmptyList()
        ),

        /**
         * SkuSetId is required. A duplicate (SkuSetId, SkuGuid, ItemGuid) replaces the earlier
         * row.
         */
        SKU_SET_ITEM(
                "SkuSetItem",
                "CREATE TABLE SkuSetItem (SkuSetId TEXT NOT NULL,SkuGuid TEXT DEFAULT '',ItemGuid TEXT DEFAULT '',Metadata TEXT DEFAULT '', UNIQUE (SkuSetId, SkuGuid, ItemGuid) ON CONFLICT REPLACE);",
                getEmptyList()
        ),

        /**
         * A duplicate (SkuSetId, PatternGuid) replaces the earlier row.
         */
        SKU_SET_SUPPORTED_PATTERN(
                "SkuSetSupportedPattern",
                "CREATE TABLE SkuSetSupportedPattern (SkuSetId TEXT NOT NULL,PatternGuid TEXT DEFAULT '',Metadata TEXT DEFAULT '', UNIQUE (SkuSetId, PatternGuid) ON CONFLICT REPLACE);",
                getEmptyList()
        ),

        /**
         * skuId, lastModified and customerId default to -1 when omitted. A repeated skuGuid
         * replaces the existing row.
         */
        SKU(
                "Sku",
                "CREATE TABLE Sku (_id INTEGER PRIMARY KEY AUTOINCREMENT,skuId BIGINT DEFAULT -1,skuGuid TEXT NOT NULL,name TEXT,longName TEXT,isDefault INTEGER DEFAULT 0,vendor TEXT,startDate BIGINT,endDate BIGINT,featureType TEXT,featureSubtype TEXT,lastModified INTEGER DEFAULT -1,info TEXT,customerId BIGINT DEFAULT -1,isDeleted INTEGER DEFAULT 0,extraInfo TEXT,hidden TEXT,UNIQUE (skuGuid) ON CONFLICT REPLACE);",
                SkuSchema.indexCommands
        ),

        /**
         * The UNIQUE pair has no ON CONFLICT clause, so a duplicate (skuGuid,itemGuid) insert
         * aborts.
         */
        SKU_ITEM(
                "SkuItem",
                "CREATE TABLE SkuItem (_id INTEGER PRIMARY KEY AUTOINCREMENT,itemGuid TEXT,skuGuid TEXT,isHot INTEGER DEFAULT 0,freeSampleUrl TEXT,shoppingUrl TEXT,moreInfoUrl TEXT,itemDescription TEXT,customerInfo TEXT,isDeleted INTEGER DEFAULT 0,itemThumbnailPath TEXT NOT NULL,itemThumbnailIndexedPath TEXT NOT NULL,itemPaletteThumbnail TEXT NOT NULL,displayColorList TEXT NOT NULL,colorNumber TEXT NOT NULL,itemName TEXT NOT NULL,itemLongName TEXT NOT NULL,isIntensitySliderHidden INTEGER DEFAULT 0,isRadiusSliderHidden INTEGER DEFAULT 0,isHiddenIntensitySliderHidden INTEGER DEFAULT 0,isShineIntensitySliderHidden TEXT,extraData TEXT,UNIQUE (skuGuid,itemGuid));",
                SkuItemSchema.indexCommands
        ),

        /**
         * One row per productGuid. A later insert for the same productGuid replaces the earlier
         * row.
         */
        PRODUCT_MASK_LIST(
                "ProductMaskList",
                "CREATE TABLE ProductMaskList (_id INTEGER PRIMARY KEY AUTOINCREMENT,productGuid TEXT,lastModified INTEGER,featureType TEXT,UNIQUE (productGuid) ON CONFLICT REPLACE);",
                ProductMaskListSchema.indexCommands
        ),

        /**
         * One row per (productGuid, skuGuid) pair, replaced on conflict.
         */
        PRODUCT_MASK_DETAILS(
                "ProductMaskDetail",
                "CREATE TABLE ProductMaskDetail (_id INTEGER PRIMARY KEY AUTOINCREMENT,productGuid TEXT,skuGuid TEXT,lastModified INTEGER,featureType TEXT,UNIQUE (productGuid,skuGuid) ON CONFLICT REPLACE);",
                ProductMaskDetailSchema.indexCommands
        ),

        /**
         * A row is identified by (url, referenceId). Saving the same pair again replaces the row,
         * including its path and size.
         */
        DOWNLOAD_IMAGE(
                "DownloadImage",
                "CREATE TABLE DownloadImage (_id INTEGER PRIMARY KEY AUTOINCREMENT,url TEXT,path TEXT,referenceId TEXT,type TEXT,size INTEGER DEFAULT 0,UNIQUE (url,referenceId) ON CONFLICT REPLACE);",
                DownloadImageSchema.indexCommands
        ),

        /**
         * Guid and ProductId are NOT NULL, and rows are unique by ProductId.
         */
        HAIR_CARE_PRODUCT(
                "HairCareProduct",
                "CREATE TABLE HairCareProduct (_id INTEGER PRIMARY KEY AUTOINCREMENT,Guid TEXT NOT NULL,Type TEXT,ProductId TEXT NOT NULL,Category TEXT,CustomerId INTEGER,Vendor TEXT,ExpiredDate TEXT,LastModified INTEGER,ProductLastModified INTEGER,MakeupVersion TEXT,Metadata TEXT,UNIQUE (ProductId) ON CONFLICT REPLACE);",
                HairCareProductSchema.indexCommands
        ),

        /**
         * Uniqueness is by (Type, Id); Type is required.
         */
        GENERIC_TAG_GROUP(
                "GenericTagGroup",
                "CREATE TABLE GenericTagGroup (_id INTEGER PRIMARY KEY AUTOINCREMENT,Type TEXT NOT NULL,Id INTEGER,Name TEXT,IsFreeTag INTEGER,UNIQUE (Type,Id) ON CONFLICT REPLACE);",
                GenericTagGroupSchema.indexCommands
        ),

        /**
         * Uses the same (Type, Id) replace rule as GenericTagGroup.
         */
        GENERIC_TAG(
                "GenericTag",
                "CREATE TABLE GenericTag (_id INTEGER PRIMARY KEY AUTOINCREMENT,Type TEXT NOT NULL,TagGroupId INTEGER,Id INTEGER,Name TEXT,ImgURL TEXT,UNIQUE (Type,Id) ON CONFLICT REPLACE);",
                GenericTagSchema.indexCommands
        ),

        /**
         * The UNIQUE key (Type, TagId, Guid) differs from the indexed columns (Type, SubType,
         * TagId, Is3d).
         */
        GENERIC_TAG_GUID(
                "GenericTagGuid",
                "CREATE TABLE GenericTagGuid (_id INTEGER PRIMARY KEY AUTOINCREMENT,Type TEXT NOT NULL,SubType TEXT NOT NULL,TagId INTEGER,Is3d INTEGER,Guid TEXT NOT NULL,UNIQUE (Type,TagId,Guid) ON CONFLICT REPLACE);",
                GenericTagGuidSchema.indexCommands
        ),

        /**
         * Rows are unique by ProductId and replaced on conflict.
         */
        SKIN_CARE_PRODUCT(
                "SkinCareProduct",
                "CREATE TABLE SkinCareProduct (_id INTEGER PRIMARY KEY AUTOINCREMENT,ProductId TEXT NOT NULL,Payload TEXT,LastModified INTEGER,UNIQUE (ProductId) ON CONFLICT REPLACE);",
                SkinCareProductSchema.indexCommands
        ),

        /**
         * Each (ProductId, ReferencedId) link is stored once.
         */
        SKIN_CARE_PRODUCT_RELATION(
                "SkinCareProductRelation",
                "CREATE TABLE SkinCareProductRelation (_id INTEGER PRIMARY KEY AUTOINCREMENT,ProductId TEXT NOT NULL,ReferencedId TEXT NOT NULL,UNIQUE (ProductId,ReferencedId) ON CONFLICT REPLACE);",
                SkinCareProductRelationSchema.indexCommands
        ),

        /**
         * Same layout as SKIN_CARE_PRODUCT, but in a separate table.
         */
        SKIN_CARE_3_PRODUCT(
                "SkinCare3Product",
                "CREATE TABLE SkinCare3Product (_id INTEGER PRIMARY KEY AUTOINCREMENT,ProductId TEXT NOT NULL,Payload TEXT,LastModified INTEGER,UNIQUE (ProductId) ON CONFLICT REPLACE);",
                SkinCare3ProductSchema.indexCommands
        ),

        /**
         * Same layout as SKIN_CARE_PRODUCT_RELATION, but in a separate table.
         */
        SKIN_CARE_3_PRODUCT_RELATION(
                "SkinCare3ProductRelation",
                "CREATE TABLE SkinCare3ProductRelation (_id INTEGER PRIMARY KEY AUTOINCREMENT,ProductId TEXT NOT NULL,ReferencedId TEXT NOT NULL,UNIQUE (ProductId,ReferencedId) ON CONFLICT REPLACE);",
                SkinCare3ProductRelationSchema.indexCommands
        ),

        /**
         * The constant's name does not match the table it creates, ConditionalInfo, so code that
         * needs the table should read tableName.
         */
        SHADE_FINDER_TONE_MAPPING(
                "ConditionalInfo",
                "CREATE TABLE ConditionalInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT NOT NULL,Info TEXT,UNIQUE (GUID) ON CONFLICT REPLACE);",
                ConditionalInfoSchema.indexCommands
        ),

        /**
         * tableName is spelled "BackgruondInfo", and that exact spelling is what gets created and
         * must be queried.
         */
        BACKGROUND_INFO(
                "BackgruondInfo",
                "CREATE TABLE BackgruondInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,guid TEXT NOT NULL,payload TEXT,usageType TEXT,expiredDate TEXT,rootFolder TEXT NOT NULL,version INT,data TEXT,isDeleted INTEGER,UNIQUE (guid) ON CONFLICT REPLACE);",
                BackgroundInfoSchema.indexCommands
        ),

        TUTORIAL_INFO(
                "TutorialInfo",
                "CREATE TABLE TutorialInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,guid TEXT NOT NULL,type TEXT,payload TEXT,expiredDate TEXT,lastModified INTEGER,isDownloaded INTEGER DEFAULT 0,UNIQUE (guid) ON CONFLICT REPLACE);",
                TutorialInfoSchema.indexCommands
        ),
        /**
         * The lone semicolon closes the constant list; the trailing comma after TUTORIAL_INFO is
         * legal in Java.
         */
        ;

        /**
         * Name used in queries; in several constants it differs from the constant's own name.
         */
        public final String tableName;
        /**
         * Complete CREATE TABLE statement with no IF NOT EXISTS, so running it against an existing
         * table fails.
         */
        public final String createTableCommand;
        /**
         * CREATE INDEX statements; the list is empty when the table has none.
         */
        public final Collection<String> createIndexCommand;

        /**
         * Stores references without copying, so createIndexCommand is the very list the schema
         * class exposes.
         */
        TableDefinition(String tableName, String createTableCommand, Collection<String> createIndexCommand) {
            this.tableName = tableName;
            this.createTableCommand = createTableCommand;
            this.createIndexCommand = createIndexCommand;
        }
    }
}
