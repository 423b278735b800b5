/*
 * An immutable row of the SkuSetItem table, built through its Builder. Guids and extra data left
 * unset default to empty strings, so a field is null only if a setter was given null.
 */
package app.skuset;

/** One SKU of a SKU set (table SkuSetItem): the SKU and its item (palette) guid. */
public final class SkuItem {
    public final String skuSetId;
    public final String skuGuid;
    public final String itemGuid;
    public final String extraData;

    /**
     * Package-private, so code outside this package makes items only through the Builder.
     */
    SkuItem(Builder b) {
        skuSetId = b.skuSetId;
        skuGuid = b.skuGuid;
        itemGuid = b.itemGuid;
        extraData = b.extraData;
    }

    /** The item (palette) guid. */
    public String getGuid() {
        return itemGuid;
    }

    public String getSkuGuid() {
        return skuGuid;
    }

    public static final class Builder {
        /**
         * The set id is required by the constructor and can't change; every other field starts
         * empty.
         */
        final String skuSetId;
        String skuGuid = "";
        String itemGuid = "";
        String extraData = "";

        public Builder(String skuSetId) {
            this.skuSetId = skuSetId;
        }

        public Builder setSkuGuid(String skuGuid) { this.skuGuid = skuGuid; return this; }
        public Builder setItemGuid(String itemGuid) { this.itemGuid = itemGuid; return this; }
        public Builder setExtraData(String extraData) { this.extraData = extraData; return this; }

        public SkuItem build() {
            return new SkuItem(this);
        }
    }
}
