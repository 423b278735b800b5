/*
 * Placeholder SkuInfo whose name and thumbnail URL are empty strings and whose VtoDetail is the
 * inherited field.
 */
package com.renvivel.perfectlib;

public final class EmptySkuInfo extends SkuInfo
{
    public EmptySkuInfo()
    {
        super((byte) 0);
    }

    @Override
    public final String getName()
    {
        return "";
    }

    @Override
    public final String getThumbnailUrl()
    {
        return "";
    }

    @Override
    public final VtoDetail getVtoDetail()
    {
        // Returns the inherited vtoDetail field unchanged.
        return this.vtoDetail;
    }
}
