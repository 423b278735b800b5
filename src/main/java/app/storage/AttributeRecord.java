package app.storage;

/**
 * One attribute of a template entry, as Gson reads it: its name.
 */
public final class AttributeRecord
{
	public final String attr_name;

	private AttributeRecord()
	{
		attr_name = "";
	}
}
