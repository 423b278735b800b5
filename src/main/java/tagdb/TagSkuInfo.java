/*
 * Holds one tag-to-guid link as an immutable value, built through builder(), whose setters chain
 * and whose build() hands the Builder to the constructor. TagSkuDao.queryByTag formats the stored
 * long TagId back to text just so tagId() can parse it again. The text fields default to "" and
 * hidden defaults to false, so TagSkuDao.insertAll writes a link unless hidden(true) was set.
 */
package tagdb;

/**
 * One row of the GenericTagGuid table: a SKU (or look) guid that a tag lists.
 */
public final class TagSkuInfo {
    public final String type;
    public final String subType;
    public final long tagId;
    public final String skuGuid;
    public final String contentGuid;
    /** Hidden by its type section of the server's answer: such a link is not stored. */
    public final boolean hidden;

    TagSkuInfo(Builder builder) {
        this.type = builder.type;
        this.subType = builder.subType;
        this.tagId = builder.tagId;
        this.skuGuid = builder.skuGuid;
        this.contentGuid = builder.contentGuid;
        this.hidden = builder.hidden;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getSkuGuid() {
        return skuGuid;
    }

    public static final class Builder {
        String type = "";
        /**
         * A link read back by TagSkuDao.queryByTag takes the stored SubType, and "" there is the
         * row that the addOriginalMap query keeps beside the asked sub type.
         */
        String subType = "";
        long tagId;
        String skuGuid = "";
        String contentGuid = "";
        boolean hidden;

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder subType(String subType) {
            this.subType = subType;
            return this;
        }

        public Builder tagId(String tagId) {
            // Long.parseLong turns "7" into 7 and throws NumberFormatException for "", null or
            // "x", so a bad tag id fails before build().
            this.tagId = Long.parseLong(tagId);
            return this;
        }

        public Builder skuGuid(String skuGuid) {
            this.skuGuid = skuGuid;
            return this;
        }

        public Builder contentGuid(String contentGuid) {
            this.contentGuid = contentGuid;
            return this;
        }

        public Builder hidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        public TagSkuInfo build() {
            return new TagSkuInfo(this);
        }
    }
}
