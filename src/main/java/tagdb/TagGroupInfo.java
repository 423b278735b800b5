package tagdb;

/**
 * One row of the GenericTagGroup table: a group of tags of one type (a product type or looks).
 */
public final class TagGroupInfo {
    public final String type;
    public final long id;
    public final String name;
    public final String label;

    TagGroupInfo(Builder builder) {
        this.type = builder.type;
        this.id = builder.id;
        this.name = builder.name;
        this.label = builder.label;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public static final class Builder {
        String type = "";
        long id;
        String name = "";
        String label = "";

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        /** Ids come from the server as text and are stored as numbers. */
        public Builder id(String id) {
            this.id = Long.parseLong(id);
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public TagGroupInfo build() {
            return new TagGroupInfo(this);
        }
    }
}
