/*
 * Guava predicate that accepts an ItemAttributes whose attr_name exactly equals the stored name; a
 * null stored name throws NullPointerException.
 */
package app.storage;

import com.google.common.base.Predicate;

public final class ItemNameMatcher implements Predicate
{
	public final String attrName;
	
	public ItemNameMatcher(String attrName) 
	{
		this.attrName = attrName;
	}
	
	public static Predicate create(String attrName)
	{
		return new ItemNameMatcher(attrName);
	}
	
	@Override
	public boolean apply(Object obj)
	{	
		ItemAttributes attribute = (ItemAttributes)obj;
		return attrName.equals(attribute.attr_name);
	}
}
