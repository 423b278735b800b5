/*
 * Stateless RxJava BiConsumer that merges one url-keyed map of resource specs into a
 * ConcurrentHashMap accumulator. Because it holds no state, getInstance always hands out the
 * single shared INSTANCE.
 */
package app.idsystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.functions.BiConsumer;

public final class ConcurrentMapMerger
    implements BiConsumer<ConcurrentHashMap<String, ResourceSpec>, Map<String, ResourceSpec>>
{
    public static BiConsumer<ConcurrentHashMap<String, ResourceSpec>, Map<String, ResourceSpec>> getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void accept(final ConcurrentHashMap<String, ResourceSpec> dest, final Map<String, ResourceSpec> src)
    {
        // Keys already in dest are overwritten by the values from src. A null key or value in src
        // makes ConcurrentHashMap throw.
        dest.putAll(src);
    }

    public final static ConcurrentMapMerger INSTANCE = new ConcurrentMapMerger();

    public ConcurrentMapMerger()
    {
    }
}
