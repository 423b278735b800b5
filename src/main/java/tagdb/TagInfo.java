/*
 * Holds one tag as an immutable value. A Builder collects the fields, and build() passes the
 * Builder to the package-private constructor, which copies each field. The id and groupId setters
 * take text and parse it to a long. Unset text fields stay "" and unset numbers stay 0.
 */
package tagdb;

/**
 * One row of the GenericTag table: a tag of one type, in a group, with its picture.
 */
public final class TagInfo {
    public final String type;
    public final long id;
    public final String name;
    public final String imageUrl;
    public final long groupId;

    /**
     * The fields are Strings and longs copied by assignment, so changing or reusing the Builder
     * afterwards does not alter a built tag.
     */
    TagInfo(Builder builder) {
        this.type = builder.type;
        this.id = builder.id;
        this.name = builder.name;
        this.imageUrl = builder.imageUrl;
        this.groupId = builder.groupId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public static final class Builder {
        String type = "";
        long id;
        String name = "";
        String imageUrl = "";
        long groupId;

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder id(String id) {
            // Long.parseLong turns "12" into 12 and throws NumberFormatException for "", null or
            // "abc". A bad id therefore fails here, before build().
            this.id = Long.parseLong(id);
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder groupId(String groupId) {
            this.groupId = Long.parseLong(groupId);
            return this;
        }

        public TagInfo build() {
            return new TagInfo(this);
        }
    }
}
