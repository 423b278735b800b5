/*
 * Holds what the content-version query reported about one downloadable item: where to get it, its
 * checksum, usage type and dates. Instances are built from the nested builder, whose setters each
 * store one value and return the builder for chaining. The private static getters copy those
 * values into the fields.
 */
package app.download;

import background.UsageType;
import java.util.Objects;

final class DownloadMetadata {
    /**
     * Required: the constructor throws NullPointerException when the builder's guid is null.
     */
    public final String guid;

    public final UsageType usageType;
    /**
     * Name, thumbnail, file size, publish date and last-modified stay mutable. The guid, usage
     * type, download URL, checksum and expiry are final.
     */
    public String name;
    public String thumbnail;
    public long downloadFileSize;
    /**
     * Parsed as a URI by createDownloadSingle, so it must be valid URI syntax or the download
     * fails.
     */
    public final String downloadUrl;
    /**
     * Compared as lowercase hex MD5 by verifyMd5; a null or empty value makes that check skip
     * hashing.
     */
    public final String downloadCheckSum;
    public String publishDate;
    public final String expiredDate;
    public long lastModified;

    DownloadMetadata(MetadataBuilder builder) {
        guid = Objects.requireNonNull(getGuid(builder));
        usageType = getUsageType(builder);
        name = getName(builder);
        thumbnail = getThumbnail(builder);
        downloadFileSize = getDownloadFileSize(builder);
        downloadUrl = getDownloadUrl(builder);
        downloadCheckSum = getDownloadCheckSum(builder);
        publishDate = getPublishDate(builder);
        expiredDate = getExpiredDate(builder);
        lastModified = getLastModified(builder);
    }

    /**
     * Fields start as null and 0, and any setter left uncalled passes that default through; only
     * guid must be set for the constructor to succeed.
     */
    static final class MetadataBuilder {
        String guid;
        String name;
        String thumbnail;
        String downloadUrl;
        String downloadCheckSum;
        String publishDate;
        String expiredDate;

        long downloadFileSize;
        long lastModified;
        /**
         * Unlike the other builder fields this one is private and is read only through
         * getUsageType.
         */
        private UsageType usageType;

        public MetadataBuilder() {
        }

        public MetadataBuilder setGuid(String str) {
            guid = str;
            return this;
        }

        public MetadataBuilder setName(String str) {
            name = str;
            return this;
        }

        public MetadataBuilder setThumbnail(String str) {
            thumbnail = str;
            return this;
        }

        public MetadataBuilder setDownloadUrl(String str) {
            downloadUrl = str;
            return this;
        }

        public MetadataBuilder setDownloadCheckSum(String str) {
            downloadCheckSum = str;
            return this;
        }

        public MetadataBuilder setPublishDate(String date) {
            publishDate = date;
            return this;
        }

        public MetadataBuilder setExpiredDate(String date) {
            expiredDate = date;
            return this;
        }

        public MetadataBuilder setDownloadFileSize(long size) {
            downloadFileSize = size;
            return this;
        }

        public MetadataBuilder setUsageType(UsageType type) {
            usageType = type;
            return this;
        }

        public MetadataBuilder setLastModified(long time) {
            lastModified = time;
            return this;
        }
    }

    private static String getGuid(final MetadataBuilder builder) {
        return builder.guid;
    }

    private static String getName(final MetadataBuilder builder) {
        return builder.name;
    }

    private static UsageType getUsageType(final MetadataBuilder builder) {
        return builder.usageType;
    }

    private static String getThumbnail(final MetadataBuilder builder) {
        return builder.thumbnail;
    }

    private static long getDownloadFileSize(final MetadataBuilder builder) {
        return builder.downloadFileSize;
    }

    private static String getDownloadUrl(final MetadataBuilder builder) {
        return builder.downloadUrl;
    }

    private static String getDownloadCheckSum(final MetadataBuilder builder) {
        return builder.downloadCheckSum;
    }

    private static String getPublishDate(final MetadataBuilder builder) {
        return builder.publishDate;
    }

    private static String getExpiredDate(final MetadataBuilder builder) {
        return builder.expiredDate;
    }

    private static long getLastModified(final MetadataBuilder builder) {
        return builder.lastModified;
    }


}
