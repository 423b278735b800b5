/*
 * Immutable record of a guid, a title and a list of thumbnail strings. toContentValues writes only
 * the guid, and the thumbnails as one JSON string, under the keys GUID and Thumbnail; the title is
 * not written. Builder starts from an existing record so the thumbnails can be replaced before
 * build creates a new record.
 */
package app.panel;

import android.content.ContentValues;

import app.template.JsonListUtils;

import java.util.Collection;
import java.util.List;

public final class ThumbnailRecord {
    public final String guid;
    public final List<String> thumbnails;
    public final String title;

    public ThumbnailRecord(String guid, Collection<String> collection, String title) {
        this.guid = guid;
        // ImmutableList.copyOf copies the collection, so later changes to the caller's collection
        // don't show here; a null collection or any null element throws NullPointerException.
        this.thumbnails = com.google.common.collect.ImmutableList.copyOf(collection);
        this.title = title;
    }

    public final String getGuid() {
        return this.guid;
    }

    public final List<String> getThumbnails() {
        return this.thumbnails;
    }

    public final String getTitle() {
        return this.title;
    }

    public final ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("GUID", this.guid);
        // The whole list is serialized by JsonListUtils.toJson into one string column.
        contentValues.put("Thumbnail", JsonListUtils.toJson(this.thumbnails));
        return contentValues;
    }

    public static final class Builder {
        public String guid;
        public List<String> thumbnails;
        public String title;

        public Builder(ThumbnailRecord record) {
            this.guid = record.guid;
            // The record's list is immutable, so sharing it here cannot let the builder change the
            // source record.
            this.thumbnails = record.thumbnails;
            this.title = record.title;
        }

        /**
         * Any List is accepted; build copies it through the constructor, so edits made to it after
         * build don't reach the built record.
         */
        public final Builder setThumbnails(List<String> thumbnails) {
            this.thumbnails = thumbnails;
            return this;
        }

        public final ThumbnailRecord build() {
            return new ThumbnailRecord(this.guid, this.thumbnails, this.title);
        }
    }
}
