package beauty;

/** The SKU type names that are not makeup types of their own; toString gives the name the SKU data stores. */
public enum SkuCategory {
    BACKGROUND("background_filter");

    private final String typeName;

    SkuCategory(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        return typeName;
    }
}
