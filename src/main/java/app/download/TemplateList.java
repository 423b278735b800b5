/*
 * Gson target for the content-version response: a list of templates, each with download and
 * display data. The constructors fill every field with an empty list, an empty string or zero.
 * Gson uses these no-argument constructors, so a key missing from the JSON keeps that value
 * instead of becoming null.
 */
package app.download;

import app.sdkinit.SdkConstants;
import java.util.Collections;
import java.util.List;

public final class TemplateList extends SdkConstants {

    @SuppressWarnings({"FieldCanBeLocal", "MismatchedReadAndWriteOfArray"})
    private final List<Template> templates;

    public TemplateList() {
        templates = Collections.emptyList();
    }

    /**
     * Returns a read-only view, so callers cannot change the parsed list.
     */
    public List<Template> getTemplates() {
        return Collections.unmodifiableList(templates);
    }

    @SuppressWarnings("MismatchedReadAndWriteOfArray")
    public static final class Template {
        public final String tid;
        public final String guid;
        public final String type;
        public final String name;
        public final String thumbnail;

        /**
         * The annotated fields map lowercased or underscored JSON keys, such as expireddate and
         * usage_type, onto the camel-case field names.
         */
        @com.google.gson.annotations.SerializedName("expireddate")
        public final String expiredDate;
        public final long lastModified;
        public final long downloadFileSize;
        @com.google.gson.annotations.SerializedName("usage_type")
        public final String usageType;
        @com.google.gson.annotations.SerializedName("downloadurl")
        public final String downloadURL;
        @com.google.gson.annotations.SerializedName("downloadchecksum")
        public final String downloadCheckSum;
        @com.google.gson.annotations.SerializedName("publishdate")
        public final String publishDate;

        public Template() {
            tid = "";
            guid = "";
            type = "";
            name = "";
            thumbnail = "";
            expiredDate = "";
            lastModified = 0L;
            downloadFileSize = 0L;
            usageType = "";
            downloadURL = "";
            downloadCheckSum = "";
            publishDate = "";
        }
    }

}
