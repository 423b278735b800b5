/*
 * Immutable holder for an item's GUID, attribute name and hidden value; the only constructor is
 * private and sets all three to empty strings.
 */
package app.storage;

public final class ItemAttributes
{
	public final String attr_item_guid;
	public final String attr_name;
	public final String attr_hidden;

	private ItemAttributes()
	{
		attr_item_guid = "";
		attr_name = ""; 
		attr_hidden = "";
	}

}
