package app.core;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

/**
 * The {@code CacheStrategies} provides different strategies to manage a cache.
 */
public abstract class CacheStrategies {

    /**
     * Each subscription to the returned Single makes AlwaysNetworkStrategy subscribe to
     * observable. Results are then observed on a background scheduler.
     */
    public static <T, K> Single<T> requestAlwaysNetwork(final ResponseConverter<T, K> converter, final Single<K> observable) {
        return Single.create(new AlwaysNetworkStrategy(observable, converter)).observeOn(Schedulers.io());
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
