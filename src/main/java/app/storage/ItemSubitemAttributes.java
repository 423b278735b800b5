/*
 * Immutable holder for an item GUID, subitem GUID, attribute name, path and value; the only
 * constructor is private and sets each field to an empty string.
 */
package app.storage;

public final class ItemSubitemAttributes
{
	public final String attr_item_guid;
	public final String attr_subitem_guid;
	public final String attr_name;
	public final String attr_path;
	public final String attr_value;
	
	private ItemSubitemAttributes()
	{
		attr_item_guid = "";
		attr_subitem_guid = "";
		attr_name = "";
		attr_path = "";
		attr_value = "";
	}
}
