package app.core;

import av.WorkSchedulers;
import eu.Deferred;

/**
 * The {@code CacheStrategies} provides different strategies to manage a cache.
 */
public abstract class CacheStrategies {

    /**
     * Each subscription to the returned Deferred makes AlwaysNetworkStrategy subscribe to
     * observable. Results are then observed on a background scheduler.
     */
    public static <T, K> Deferred<T> requestAlwaysNetwork(final ResponseConverter<T, K> converter, final Deferred<K> observable) {
        return Deferred.create(new AlwaysNetworkStrategy(observable, converter)).observeOn(WorkSchedulers.background());
    }

    /**
     * The converter for extracting network response into result.
     *
     * @param <T> the type of the result
     * @param <K> the type of the network response
     */
    public interface ResponseConverter<T, K> {
        T convert(K networkResponse);
    }
}
