/*
 * Concrete TypeToken subclass that lets Gson see the List<Sku> element type.
 */
package products;

import sku.Sku;

import java.util.List;

public final class SkuListTypeToken extends com.google.gson.reflect.TypeToken<List<Sku>>
{
    public SkuListTask task;

    public SkuListTypeToken(SkuListTask task)
    {
        this.task = task;
    }
}
