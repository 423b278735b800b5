/*
 * Immutable SKU metadata that Codec.GSON builds from JSON, with nested item, content, room and
 * eyewear records. Private or public no-arg constructors set defaults: empty strings, -1 for
 * numbers, immutable empty lists and shared DEFAULT instances. When Gson builds through those
 * constructors, fields missing from the JSON keep these defaults. ItemContent looks values up by
 * attr_name using the ImageNameFilter, TextNameFilter and InputNameFilter predicates. SkuBuilder
 * offers a mutable path to a Sku, and SkuStatus maps the integer statusCode to named states.
 */
package sku;

import com.google.gson.JsonElement;
import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.panel.DisplayColor;
import app.panel.ImageItem;
import app.panel.InputItem;
import app.panel.ProductCatalog;
import app.panel.TextItem;
import background.BackgroundInfo;
import com.google.common.collect.FluentIterable;
import com.google.common.base.Optional;
import item.WearingStyle;
import app.codec.Codec;
import app.core.Logger;
import app.palette2.AlviRel;
import app.palette2.PaletteParser;
import app.palette2.TextAttributeReporter;

/**
 * Sku (selection of items)
 */
public final class Sku {

  /**
   * One entry of Sku.items. Its defaults leave every string empty, info set to the shared
   * ItemInfo.DEFAULT and customerInfo null.
   */
  public static final class SkuItem {

    public static final class ItemInfo {
      /**
       * Shared by every SkuItem built with defaults, so it must never be changed. Its lists are
       * immutable empty lists.
       */
      public static final ItemInfo DEFAULT = new ItemInfo();

      public final ItemContent itemContent;
      public final WearingStyle wearingStyle;
      public final List<String> pattern;

      /**
       * wearingStyle defaults to null, so readers must null-check it when the JSON omits it.
       */
      private ItemInfo() {
        this.itemContent = ItemContent.DEFAULT;
        this.wearingStyle = null;
        this.pattern = Collections.emptyList();
      }

      public static final class ItemContent {

        public static final ItemContent DEFAULT = new ItemContent();

        /**
         * Each list starts as an immutable empty list, so a missing JSON section makes the lookups
         * below find no match instead of failing on null.
         */
        public final List<Object> button = Collections.emptyList();
        public final List<ImageItem> image = Collections.emptyList();
        public final List<TextItem> text = Collections.emptyList();
        public final List<DisplayColor> display_color = Collections.emptyList();
        public final List<InputItem> input = Collections.emptyList();
        /**
         * These three SerializedName fields map the JSON keys palette, color and pattern onto
         * plural Java field names.
         */
        @SerializedName("palette") public final List<PaletteParser> palettes = Collections.emptyList();
        @SerializedName("color") public final List<TextAttributeReporter> colors = Collections.emptyList();
        @SerializedName("pattern") public final List<AlviRel> patterns = Collections.emptyList();

        private ItemContent() {
        }

        /**
         * Uses attrName.equals, so a null attrName throws NullPointerException, while a null
         * item.attr_name simply gives false.
         */
        public static boolean matchesImageName(final String attrName, final ImageItem item) {
          return attrName.equals(item.attr_name);
        }
        public static boolean matchesInputName(final String attrName, final InputItem item) {
          return attrName.equals(item.attr_name);
        }
        public static boolean matchesTextName(final String attrName, final TextItem item) {
          return attrName.equals(item.attr_name);
        }

        /**
         * Finds the first ImageItem whose attr_name equals attrName and returns its attr_path as
         * stored. With entries [("item_thumbnail", "a.png"), ("item_thumbnail", "b.png")], the
         * result is "a.png", because the first match wins. No match gives "", and so does any
         * Throwable thrown during the lookup, which is logged. Callers cannot tell a missing image
         * from a failure.
         */
        public final String getImagePath(final String attrName) {
          try {
            Optional result = FluentIterable.from(this.image).filter(ImageNameFilter.create(attrName)).first();
            if (result.isPresent()) {
              return ((ImageItem) result.get()).attr_path;
            }
          } catch (Throwable t) {
            Logger.d("SkuMetadata", "[getImagePath]", t);
          }
          return "";
        }
        /**
         * The thumbnail getters only fix the attr_name key passed to getImagePath.
         */
        public final String getItemThumbnail() {
          return  getImagePath("item_thumbnail");
        }
        public final String getItemThumbnailIndexed() {
          return  getImagePath("item_thumbnail_indexed");
        }
        public final String getPaletteThumbnail() {
          return getImagePath("item_palette_thumbnail");
        }

        /**
         * Both name getters read attr_value through getTextValue and return "" when the key is
         * absent.
         */
        public final String getItemName() {
          return getTextValue("item_name");
        }
        public final String getItemLongName() {
          return getTextValue("item_long_name");
        }

        // Uses the first display color entry, if any.
        public final String getDisplayColor() {
          // An empty display_color list yields an absent Optional and so "", the same value that a
          // logged failure returns.
          try {
            Optional result = FluentIterable.from(this.display_color).first();
            if (result.isPresent()) {
              return ((DisplayColor) result.get()).attr_color_list;
            }
          } catch (Throwable t) {
            Logger.d("SkuMetadata", "[getDisplayColor]", t);
          }
          return "";
        }


        /**
         * The slider getters return the attr_hidden string of the matching input entry, not a
         * number. Parsing it is left to the caller.
         */
        public final String getIntensitySlider() {
          return getInputHidden("item_intensity_slider");
        }

        public final String getShineIntensitySlider() {
          return getInputHidden("item_shine_intensity_slider");
        }

        public final String getHiddenIntensitySlider() {
          return getInputHidden("item_hidden_intensity_slider");
        }

        public final String getRadiusSlider() {
          return getInputHidden("item_radius_slider");
        }

        /**
         * Works the same way as getImagePath over the text list, returning attr_value from the
         * first match or "" on no match or failure.
         */
        public final String getTextValue(final String attrName) {
          try {
            Optional result = FluentIterable.from(this.text).filter(TextNameFilter.create(attrName)).first();
            if (result.isPresent()) {
              return ((TextItem) result.get()).attr_value;
            }
          } catch (Throwable t) {
            Logger.d("SkuMetadata", "[getTextValue]", t);
          }
          return "";
        }

        /**
         * Same first-match lookup over input, returning attr_hidden.
         */
        public final String getInputHidden(final String attrName) {
          try {
            Optional result = FluentIterable.from(this.input).filter(InputNameFilter.create(attrName)).first();
            if (result.isPresent()) {
              return ((InputItem) result.get()).attr_hidden;
            }
          } catch (Throwable t) {
            Logger.d("SkuMetadata", "[getInputHidden]", t);
          }
          return "";
        }
      }

      /**
       * Nested pattern records with empty-string and zero defaults, for when the JSON omits
       * fields.
       */
      public static final class ItemPattern {

        public static final class PatternPiercing {
          public final String patternGUID;
          public final String side;
          public final int piercedPosition;
          public final String nailPosition;
          private PatternPiercing() {
            this.patternGUID = "";
            this.side = "";
            this.piercedPosition = 0;
            this.nailPosition = "";
          }
        }

        public final String guid;
        public final List<PatternPiercing> pattern;
        private ItemPattern() {
          this.guid = "";
          this.pattern = Collections.emptyList();
        }
      }
    }

    public final String itemGUID;

    public final String freeSampleURL;
    public final String shoppingURL;
    public final String moreInfoURL;
    public final boolean hot;
    public final String shadeId;
    public final ItemInfo info;
    public final String itemThumbnailURL;
    public final String itemDescription;
    /**
     * Kept as an unparsed JsonElement. It is null by default, so readers must null-check it.
     */
    public final JsonElement customerInfo;

    public SkuItem() {
      this.itemGUID = "";
      this.freeSampleURL = "";
      this.shoppingURL = "";
      this.moreInfoURL = "";
      this.hot = false;
      this.shadeId = "";
      this.info = ItemInfo.DEFAULT;
      this.itemThumbnailURL = "";
      this.itemDescription = "";
      this.customerInfo = null;
    }
  }

  public final long skuId;
  public final String type;
  public final String subType;
  public final String skuName;
  public final String skuLongName;
  public final String skuGUID;
  public final String vendor;
  public final long startDate;
  public final long endDate;
  public final long lastModified;
  public final List<SkuItem> items;
  public final List<Object> subItems;
  public final int statusCode;
  public final long customerId;
  public final String sourceCustomerId;
  public final String sourceVendor;
  public final String productId;
  public final boolean hide;
  public final SkuRoomInfo info;
  public final SkuExtraInfo extraInfo;
  /**
   * The JSON key is default, which cannot be a Java field name, hence isDefault.
   */
  @SerializedName("default") public final boolean isDefault;
  public final String content_zip;
  public final String sku_images_room_zip;
  public final String sku_images_dfp_zip;
  public final String content_zip_md5;
  public final String sku_images_room_zip_md5;
  public final String sku_images_dfp_zip_md5;
  public final String hidden;
  public final BackgroundInfo backgroundInfo;

  /**
   * Leaves all parsing to Codec.GSON. No checks or defaults are applied in this method.
   */
  public static Sku fromJson(String json) {
    return Codec.GSON.fromJson(json, Sku.class);
  }

  /**
   * Numeric fields default to -1, and statusCode -1 equals SkuStatus.UNKNOWN's code. info points
   * at the shared SkuRoomInfo.DEFAULT, while extraInfo and backgroundInfo stay null.
   */
  private Sku() {
    this.skuId = -1;
    this.type = "";
    this.subType = "";
    this.skuName = "";
    this.skuLongName = "";
    this.skuGUID = "";
    this.vendor = "";
    this.startDate = -1;
    this.endDate = -1;
    this.lastModified = -1;
    this.items = Collections.emptyList();
    this.subItems = Collections.emptyList();
    this.statusCode = -1;
    this.customerId = -1;
    this.sourceCustomerId = "";
    this.sourceVendor = "";
    this.productId = "";
    this.hide = false;
    this.info = SkuRoomInfo.DEFAULT;
    this.extraInfo = null;
    this.isDefault = false;
    this.content_zip = "";
    this.sku_images_room_zip = "";
    this.sku_images_dfp_zip = "";
    this.content_zip_md5 = "";
    this.sku_images_room_zip_md5 = "";
    this.sku_images_dfp_zip_md5 = "";
    this.hidden = "";
    this.backgroundInfo = null;
  }

  /**
   * Copies each builder field into the final fields. Lists are assigned by reference, so a mutable
   * list set on the builder stays shared with the built Sku.
   */
  public Sku(final SkuBuilder builder) {
    this.skuId = builder.skuId;
    this.type = builder.type;
    this.subType = builder.subType;
    this.skuName = builder.skuName;
    this.skuLongName = builder.skuLongName;
    this.skuGUID = builder.skuGUID;
    this.vendor = builder.vendor;
    this.startDate = builder.startDate;
    this.endDate = builder.endDate;
    this.lastModified = builder.lastModified;
    this.items = builder.items;
    this.subItems = builder.subItems;
    this.statusCode = builder.statusCode;
    this.customerId = builder.customerId;
    this.sourceCustomerId = builder.sourceCustomerId;
    this.sourceVendor = builder.sourceVendor;
    this.productId = builder.productId;
    // hide, extraInfo and isDefault are taken from the builder
    this.hide = builder.hide;
    this.info = builder.info;
    this.extraInfo = builder.extraInfo;
    this.isDefault = builder.isDefault;
    this.content_zip = builder.content_zip;
    this.sku_images_room_zip = builder.sku_images_room_zip;
    this.sku_images_dfp_zip = builder.sku_images_dfp_zip;
    this.content_zip_md5 = builder.content_zip_md5;
    this.sku_images_room_zip_md5 = builder.sku_images_room_zip_md5;
    this.sku_images_dfp_zip_md5 = builder.sku_images_dfp_zip_md5;
    this.hidden = builder.hidden;
    this.backgroundInfo = builder.backgroundInfo;
  }

  /**
   * Hands this Sku to the SkuRecord constructor and returns a new SkuRecord on every call.
   */
  public final SkuRecord toBuilder() {
    return new SkuRecord(this);
  }

  @Override
  public final String toString() {
    // Shows only the GUID, which is null if the builder was given a null guid.
    return skuGUID;
  }

  /**
   * Mutable counterpart of Sku with public fields that callers set directly before build. Its
   * defaults match the private Sku constructor, except that skuGUID comes from the argument.
   */
  public static final class SkuBuilder {

    public long skuId;
    public String type;
    public String subType;
    public String skuName;
    public String skuLongName;
    public String skuGUID;
    public String vendor;
    public long startDate;
    public long endDate;
    public long lastModified;
    public List<SkuItem> items;
    public List<Object> subItems;
    public int statusCode;
    public long customerId;
    public String sourceCustomerId;
    public String sourceVendor;
    public String productId;
    public boolean hide;
    public SkuRoomInfo info;
    public SkuExtraInfo extraInfo;
    public boolean isDefault;
    public String content_zip;
    public String sku_images_room_zip;
    public String sku_images_dfp_zip;
    public String content_zip_md5;
    public String sku_images_room_zip_md5;
    public String sku_images_dfp_zip_md5;
    public String hidden;
    public BackgroundInfo backgroundInfo;

    public SkuBuilder(final String guid) {
      this.skuId = -1;
      this.type = "";
      this.subType = "";
      this.skuName = "";
      this.skuLongName = "";
      // backgroundInfo is not assigned here and keeps Java's default null.
      this.skuGUID = guid;
      this.vendor = "";
      this.startDate = -1;
      this.endDate = -1;
      this.lastModified = -1;
      this.items = Collections.emptyList();
      this.subItems = Collections.emptyList();
      this.statusCode = -1;
      this.customerId = -1;
      this.sourceCustomerId = "";
      this.sourceVendor = "";
      this.productId = "";
      this.hide = false;
      this.info = SkuRoomInfo.DEFAULT;
      this.extraInfo = null;
      this.isDefault = false;
      this.content_zip = "";
      this.sku_images_room_zip = "";
      this.sku_images_dfp_zip = "";
      this.content_zip_md5 = "";
      this.sku_images_room_zip_md5 = "";
      this.sku_images_dfp_zip_md5 = "";
      this.hidden = "";

    }

    /**
     * Also forces statusCode to OK's code 0, even when backgroundInfo is null. A statusCode set
     * earlier is overwritten: a builder at -1 reads 0 after this call.
     */
    public final SkuBuilder withBackgroundInfo(final BackgroundInfo backgroundInfo) {
      this.backgroundInfo = backgroundInfo;
      statusCode = SkuStatus.getCode(SkuStatus.OK);
      return this;
    }

    /**
     * Each call makes a new Sku from the builder's current state, so the builder can be changed
     * and built again.
     */
    public final Sku build() {
      return new Sku(this);
    }
  }

  /**
   * Maps the integer statusCode to named states. Each constant stores its code.
   */
  public enum SkuStatus {

    UNKNOWN(-1),
    OK(0),
    NOT_FOUND(1),
    NOT_SUPPORT(2);

    private final int code;

    private SkuStatus(final int code) {
      this.code = code;
    }

    public static int getCode(final SkuStatus status) {
      // A null status throws NullPointerException.
      return status.code;
    }

    /**
     * Scans values() in declaration order. An unmatched code such as 7 returns UNKNOWN, just as -1
     * does.
     */
    public static SkuStatus fromCode(final int code) {
      for (SkuStatus status : values()) {
        if (status.code == code) {
          return status;
        }
      }
      return UNKNOWN;
    }
  }

  /**
   * Defaults to an empty ProductCatalog and the shared ExtraSkuInfo.DEFAULT, which is also shared
   * through SkuRoomInfo.DEFAULT.
   */
  public static final class SkuRoomInfo {
    public static final SkuRoomInfo DEFAULT = new SkuRoomInfo();

    public final ProductCatalog room;
    public final ExtraSkuInfo extraskuinfo;

    private SkuRoomInfo() {
      this.room = ProductCatalog.EMPTY;
      this.extraskuinfo = ExtraSkuInfo.DEFAULT;
    }

    public static final class ExtraSkuInfo {
      public static final ExtraSkuInfo DEFAULT = new ExtraSkuInfo();

      public final boolean editMode;
      public final boolean liveMode;

      private ExtraSkuInfo() {
        // By default edit mode is on and live mode is off.
        this.editMode = true;
        this.liveMode = false;
      }
    }
  }

  public static final class SkuExtraInfo {
    public final EyewearInfo eyewearInfo;
    /**
     * eyewearInfo is null unless the JSON provides it.
     */
    public SkuExtraInfo() {
      this.eyewearInfo = null;
    }

    public static final class EyewearInfo {
      public EyewearInfo() {
        this.eyewear_items = Collections.emptyList();
        // Each EyewearInfo gets its own EyewearAttributes, unlike the shared DEFAULT instances
        // elsewhere, so its frames list starts empty and immutable.
        this.eyewear_attributes = new EyewearAttributes();
      }
      public final List<EyewearItem> eyewear_items;
      public final EyewearAttributes eyewear_attributes;

      public static final class EyewearItem {
        public EyewearItem() {
          this.item_guid = "";
          this.frame_id = "";
        }

        public final String item_guid;
        public final String frame_id;
      }

      public static final class EyewearAttributes {
        public EyewearAttributes() {
          this.frames = Collections.emptyList();
        }

        public static final class EyewearFrame {
          public EyewearFrame() {
            this.frame_id = "";
            this.frame_thumbnail = "";
          }

          public final String frame_id;
          public final String frame_thumbnail;
        }

        public final List<EyewearFrame> frames;
      }

    }

  }
}
