/*
 * Immutable text entry of a SKU with item and subitem guids, a name, a path and a value, all empty
 * strings by default.
 */
package app.panel;

public final class TextItem {
    public final String attr_item_guid;
    public final String attr_subitem_guid;
    public final String attr_name;
    public final String attr_path;
    public final String attr_value;

    private TextItem() {
        this.attr_item_guid = "";
        this.attr_subitem_guid = "";
        this.attr_name = "";
        this.attr_path = "";
        this.attr_value = "";
    }
}
