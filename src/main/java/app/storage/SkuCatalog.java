/*
 * Holds a version string and a SKU list; the constructor sets an empty version and an immutable
 * empty list.
 */
package app.storage;

import java.util.Collections;
import java.util.List;

public final class SkuCatalog
{
	public final String attr_version;
	public final List<Object> skus;
	
	public SkuCatalog()
	{
		attr_version = "";
		skus = Collections.emptyList();
	}
}
