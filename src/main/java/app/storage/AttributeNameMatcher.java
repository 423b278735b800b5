/*
 * Guava predicate that accepts an AttributeRecord whose attr_name exactly equals the stored name;
 * any other object type fails the cast with ClassCastException.
 */
package app.storage;

import com.google.common.base.Predicate;

public final class AttributeNameMatcher implements Predicate
{
	public final String attrName;
	
	public AttributeNameMatcher(String attrName) 
	{
		this.attrName = attrName;
	}
	
	public static Predicate create(String attrName)
	{
		return new AttributeNameMatcher(attrName);
	}
	
	@Override
	public boolean apply(Object obj)
	{	
		AttributeRecord attribute = (AttributeRecord)obj;
		return attrName.equals(attribute.attr_name);
	}
}
