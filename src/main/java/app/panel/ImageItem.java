/*
 * Immutable image entry of a SKU: item guid, name and path, all empty strings by default; SkuItem
 * matches on the name and reads the path.
 */
package app.panel;

public final class ImageItem {
    public final String attr_item_guid;
    public final String attr_name;
    public final String attr_path;

    private ImageItem() {
        this.attr_item_guid = "";
        this.attr_name = "";
        this.attr_path = "";
    }
}
