/*
 * Holds one SKU set row as immutable fields, built only through Builder because the constructor is
 * package-private. SkuSetTable writes these fields to the SkuSet table and rebuilds sets from
 * cursor rows through the same Builder. The Metadata object is the one mutable part: its fields
 * are public and non-final, and the set keeps the very instance it was given.
 */
package app.skuset;

/** A SKU set as stored (table SkuSet): its type, vendor, customer, last change, makeup version and metadata (JSON). */
public final class SkuSet {
    public final String guid;
    public final String type;
    public final String vendor;
    public final String customerId;
    public final long lastModified;
    public final String makeupVersion;
    public final Metadata metadata;
    public final boolean deleted;

    /**
     * Copies every builder field, so later setter calls on the same builder do not change a set
     * that is already built.
     */
    SkuSet(Builder b) {
        guid = b.guid;
        type = b.type;
        vendor = b.vendor;
        customerId = b.customerId;
        lastModified = b.lastModified;
        makeupVersion = b.makeupVersion;
        metadata = b.metadata;
        deleted = b.deleted;
    }

    public String getGuid() {
        return guid;
    }

    public String getType() {
        return type;
    }

    public long getLastModified() {
        return lastModified;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public Metadata getInfo() {
        return metadata;
    }

    /** The name, thumbnail and shopping link of the set. */
    public static final class Metadata {
        public String name = "";
        public String thumbnail = "";
        public String shoppingUrl = "";
    }

    public static final class Builder {
        final String guid;
        /**
         * Unset values keep these defaults: empty strings, a fresh empty Metadata, lastModified 0
         * and deleted false.
         */
        String type = "";
        String vendor = "";
        String customerId = "";
        long lastModified;
        String makeupVersion = "";
        Metadata metadata = new Metadata();
        boolean deleted;

        /**
         * The guid is the only value fixed at construction; it is also the map key SkuSetTable
         * uses when it reads sets back.
         */
        public Builder(String guid) {
            this.guid = guid;
        }

        public Builder setType(String type) { this.type = type; return this; }
        public Builder setVendor(String vendor) { this.vendor = vendor; return this; }
        public Builder setCustomerId(String customerId) { this.customerId = customerId; return this; }
        public Builder setLastModified(long lastModified) { this.lastModified = lastModified; return this; }
        public Builder setMakeupVersion(String makeupVersion) { this.makeupVersion = makeupVersion; return this; }
        public Builder setMetadata(Metadata metadata) { this.metadata = metadata; return this; }
        public Builder setDeleted(boolean deleted) { this.deleted = deleted; return this; }

        public SkuSet build() {
            return new SkuSet(this);
        }
    }
}
