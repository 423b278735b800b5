package app.cart3;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct;

import java.util.List;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Factory for HomeViewModel's recentlyViewedProducts delegate. Each invoke returns a new MutableLiveData
 * typed for a list of RecentlyViewedProduct.
 */
public final class RecentlyViewedProductsProvider extends Lambda<MutableLiveData<List<RecentlyViewedProduct>>>
        implements Function0<MutableLiveData<List<RecentlyViewedProduct>>> {
    public static final RecentlyViewedProductsProvider INSTANCE = new RecentlyViewedProductsProvider();

    public RecentlyViewedProductsProvider() {
        super(0);
    }

    @Override
    public final MutableLiveData<List<RecentlyViewedProduct>> invoke() {
        return new MutableLiveData<>();
    }
}
