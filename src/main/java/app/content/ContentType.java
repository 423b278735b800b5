package app.content;

/**
 * Content kinds the makeup server's content URL serves by "type" (as SkuSetRequest sends "SkuSet").
 */
public enum ContentType {
    BACKGROUND("Background");

    private final String type;

    ContentType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
