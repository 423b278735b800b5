/*
 * Models a list that Gson fills from the server's JSON. Every getter for an object, list or map
 * replaces a missing value with an empty one, and getDigest never returns null. The plain string
 * getters (type, id, name, label, image url) can still return null. Content guids listed under a
 * tag are resolved to SKU guids through the ContentMap that getContentMap returns.
 */
package message;

import app.sdkinit.SdkConstants;
import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The server's tag list of one sync type (ymk/type/list, read by TypedDigestRequest): per type
 * section its tag groups, their tags and the content guids each tag holds, the content guid to SKU
 * guid map, and the list's digest (sent back as "messagedigest" so an unchanged list answers 304).
 */
public final class TagMessage extends SdkConstants {
    /**
     * Gson reads this field from the JSON key "messagedigest".
     */
    @SerializedName("messagedigest")
    private String digest;
    private Content content;

    public String getDigest() {
        return digest == null ? "" : digest;
    }

    public Content getContent() {
        // When the content is missing, each call builds a new empty Content. Callers therefore
        // always get empty lists and an empty map rather than null.
        return content == null ? new Content() : content;
    }

    public static final class Content {
        /** Content guid -> SKU guid. */
        @SerializedName("contentmap")
        private Map<String, String> contentMap;
        private List<TypeSection> types;

        public ContentMap getContentMap() {
            // Each call wraps the map in a new ContentMap. The wrapper holds the same map and does
            // not copy it.
            return new ContentMap(contentMap == null ? Collections.<String, String>emptyMap() : contentMap);
        }

        public List<TypeSection> getTypeSections() {
            return types == null ? Collections.<TypeSection>emptyList() : types;
        }

        public static final class ContentMap {
            private final Map<String, String> map;

            public ContentMap(Map<String, String> map) {
                this.map = map;
            }

            public Optional<String> find(String contentGuid) {
                // Guava's fromNullable gives absent both when the guid is not a key and when its
                // value is null.
                return Optional.fromNullable(map.get(contentGuid));
            }
        }

        public static final class TypeSection {
            private String type;
            @SerializedName("hiddenguids")
            private List<String> hiddenGuids;
            private List<Group> groups;

            /**
             * This can return null when the section has no type in the JSON.
             */
            public String getType() {
                return type;
            }

            public List<String> getHiddenGuids() {
                return hiddenGuids == null ? Collections.<String>emptyList() : hiddenGuids;
            }

            public List<Group> getGroups() {
                return groups == null ? Collections.<Group>emptyList() : groups;
            }

            public static final class Group {
                private String id;
                private String name;
                private String label;
                private List<TagItem> tags;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getLabel() {
                    return label;
                }

                public List<TagItem> getTags() {
                    return tags == null ? Collections.<TagItem>emptyList() : tags;
                }

                public static final class TagItem {
                    private String id;
                    private String name;
                    @SerializedName("imageurl")
                    private String imageUrl;
                    @SerializedName("contentguids")
                    private List<String> contentGuids;

                    public String getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getImageUrl() {
                        return imageUrl;
                    }

                    public List<String> getContentGuids() {
                        // A tag without content guids gives an empty list, so callers can iterate
                        // without a null check.
                        return contentGuids == null ? Collections.<String>emptyList() : contentGuids;
                    }
                }
            }
        }
    }
}
