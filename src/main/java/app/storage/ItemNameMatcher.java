package app.storage;

import app.util.ElementPredicate;

public final class ItemNameMatcher implements ElementPredicate
{
	public final String attrName;
	
	public ItemNameMatcher(String attrName) 
	{
		this.attrName = attrName;
	}
	
	public static ElementPredicate create(String attrName)
	{
		return new ItemNameMatcher(attrName);
	}
	
	@Override
	public boolean apply(Object obj)
	{	
		// Unchecked cast: other element types throw ClassCastException. A null attrName throws
		// NullPointerException.
		ItemAttributes attribute = (ItemAttributes)obj;
		return attrName.equals(attribute.attr_name);
	}
}
