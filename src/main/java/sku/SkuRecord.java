package sku;

import com.google.gson.Gson;

/**
 * A SKU as the SDK keeps it: one row of the SKU table, with the room and extra info as JSON.
 * Sku.toBuilder() makes one from a downloaded Sku. DEFAULT is the blank SKU of a default selection,
 * EMPTY stands for "no SKU" (a query that found nothing).
 */
public final class SkuRecord {
  public static final SkuRecord DEFAULT = new SkuRecord("", "", "", "", "", "", 0L, "", "");
  public static final SkuRecord EMPTY = new SkuRecord("", "", "", "", "", "", 0L, "", "");

  private final String guid;
  private final String type;
  private final String subType;
  private final String name;
  private final String longName;
  private final String vendor;
  private final long lastModified;
  private final String roomInfo;
  private final String extraInfo;

  public SkuRecord(String guid, String type, String subType, String name, String longName, String vendor,
      long lastModified, String roomInfo, String extraInfo) {
    this.guid = guid;
    this.type = type;
    this.subType = subType;
    this.name = name;
    this.longName = longName;
    this.vendor = vendor;
    this.lastModified = lastModified;
    this.roomInfo = roomInfo;
    this.extraInfo = extraInfo;
  }

  public SkuRecord(Sku sku) {
    this(sku.skuGUID, sku.type, sku.subType, sku.skuName, sku.skuLongName, sku.vendor, sku.lastModified,
        new Gson().toJson(sku.info), new Gson().toJson(sku.extraInfo));
  }

  public String getGuid() {
    return guid;
  }

  public String getType() {
    return type;
  }

  public String getSubType() {
    return subType;
  }

  public String getName() {
    return name;
  }

  public String getLongName() {
    return longName;
  }

  public String getVendor() {
    return vendor;
  }

  public long getLastModified() {
    return lastModified;
  }

  public String getRoomInfo() {
    return roomInfo;
  }

  public String getExtraInfo() {
    return extraInfo;
  }

  /** The extra info's pattern: the guid and mask attributes of a 3D eyewear SKU's model. */
  public SkuExtra getExtraData() {
    return extraInfo == null || extraInfo.isEmpty() ? null : new Gson().fromJson(extraInfo, SkuExtra.class);
  }

  public static final class SkuExtra {
    public final Pattern pattern = new Pattern();

    public static final class Pattern {
      public final String guid = "".toString();
      public final com.google.gson.JsonObject mask = new com.google.gson.JsonObject();
    }
  }
}
