/*
 * Guava predicate that accepts an ItemSubitemAttributes whose attr_name exactly equals the stored
 * name; objects of other types throw ClassCastException.
 */
package app.storage;

import com.google.common.base.Predicate;

public final class ItemSubitemNameMatcher implements Predicate
{
	public final String attrName;
	
	public ItemSubitemNameMatcher(String attrName) 
	{
		this.attrName = attrName;
	}
	
	public static Predicate create(String attrName)
	{
		return new ItemSubitemNameMatcher(attrName);
	}
	
	@Override
	public boolean apply(Object obj)
	{	
		ItemSubitemAttributes attribute = (ItemSubitemAttributes)obj;
		return attrName.equals(attribute.attr_name);
	}
}
