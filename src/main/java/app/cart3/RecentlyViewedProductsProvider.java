package app.cart3;

import androidx.lifecycle.d0_2;

import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct;

import java.util.List;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Factory for HomeViewModel's recentlyViewedProducts delegate. Each invoke returns a new d0_2
 * typed for a list of RecentlyViewedProduct.
 */
public final class RecentlyViewedProductsProvider extends Lambda<d0_2<List<RecentlyViewedProduct>>>
        implements Function0<d0_2<List<RecentlyViewedProduct>>> {
    public static final RecentlyViewedProductsProvider INSTANCE = new RecentlyViewedProductsProvider();

    public RecentlyViewedProductsProvider() {
        super(0);
    }

    @Override
    public final d0_2<List<RecentlyViewedProduct>> invoke() {
        return new d0_2<>();
    }
}
