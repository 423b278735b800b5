package app.storage;

import app.util.ElementPredicate;

public final class AttributeNameMatcher implements ElementPredicate
{
	public final String attrName;
	
	public AttributeNameMatcher(String attrName) 
	{
		this.attrName = attrName;
	}
	
	public static ElementPredicate create(String attrName)
	{
		return new AttributeNameMatcher(attrName);
	}
	
	@Override
	public boolean apply(Object obj)
	{	
		// Elements that are not AttributeRecord throw ClassCastException.
		AttributeRecord attribute = (AttributeRecord)obj;
		// A null attrName throws here; a null attr_name just gives false.
		return attrName.equals(attribute.attr_name);
	}
}
