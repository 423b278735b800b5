/*
 * Immutable pair of an item guid and a color list string, both empty strings by default.
 */
package app.panel;

public final class DisplayColor {
    public final String attr_item_guid;
    public final String attr_color_list;

    private DisplayColor() {
        this.attr_item_guid = "";
        this.attr_color_list = "";
    }
}
