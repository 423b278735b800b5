package app.storage;

import app.util.ElementPredicate;

public final class ItemSubitemNameMatcher implements ElementPredicate
{
	public final String attrName;
	
	public ItemSubitemNameMatcher(String attrName) 
	{
		this.attrName = attrName;
	}
	
	public static ElementPredicate create(String attrName)
	{
		return new ItemSubitemNameMatcher(attrName);
	}
	
	@Override
	public boolean apply(Object obj)
	{	
		// Elements that are not ItemSubitemAttributes throw ClassCastException.
		ItemSubitemAttributes attribute = (ItemSubitemAttributes)obj;
		// Only attr_name is compared, so subitems with different paths but equal names all match.
		return attrName.equals(attribute.attr_name);
	}
}
