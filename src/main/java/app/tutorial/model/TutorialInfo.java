/*
 * An immutable record of one tutorial, built through Builder: each setter stores one value and
 * returns the builder for chaining, and build copies every field into a new TutorialInfo. Fields
 * that are never set keep the builder's defaults of "", an empty JsonObject, 0 and false.
 */
package app.tutorial.model;

import com.google.gson.JsonObject;

/** A stored tutorial (table TutorialInfo): its type, content (the server's payload JSON), expiry, last change and whether it is downloaded. */
public final class TutorialInfo {
    public final String guid;
    public final String type;
    public final JsonObject payload;
    public final String expiredDate;
    public final long lastModified;
    public final boolean isDownloaded;

    /**
     * The constructor is package-private, so code outside this package gets instances only through
     * Builder.build. Each build reads the builder's values at that moment, so later setter calls
     * on the same builder do not change an instance already built.
     */
    TutorialInfo(Builder b) {
        guid = b.guid;
        type = b.type;
        payload = b.payload;
        expiredDate = b.expiredDate;
        lastModified = b.lastModified;
        isDownloaded = b.isDownloaded;
    }

    public static final class Builder {
        String guid = "";
        String type = "";
        JsonObject payload = new JsonObject();
        String expiredDate = "";
        long lastModified;
        boolean isDownloaded;

        public Builder setGuid(String guid) { this.guid = guid; return this; }
        public Builder setType(String type) { this.type = type; return this; }
        public Builder setPayload(JsonObject payload) { this.payload = payload; return this; }
        public Builder setExpiredDate(String expiredDate) { this.expiredDate = expiredDate; return this; }
        public Builder setLastModified(long lastModified) { this.lastModified = lastModified; return this; }
        public Builder setDownloaded(boolean isDownloaded) { this.isDownloaded = isDownloaded; return this; }

        public TutorialInfo build() {
            return new TutorialInfo(this);
        }
    }
}
