/*
 * ProductIdLookup that performs no mapping: getProductId returns its argument and getShadeId
 * returns the shade ID.
 */
package com.renvivel.perfectlib;

public final class IdentityLookResolver
    implements ProductMappingUtility.ProductIdLookup
{
    @Override
    public final String getProductId(String productId)
    {
        return productId;
    }

    @Override
    public final String getShadeId(String productId, String shadeId)
    {
        // productId is ignored; for example, ("p1", "s2") returns "s2".
        return shadeId;
    }
}
