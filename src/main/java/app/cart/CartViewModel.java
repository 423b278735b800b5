/*
 * Exposes cart actions to the UI as LiveData: adding a single product or a product with swatches,
 * fetching placed-order details and reading the loot timer. Each request object sits behind a
 * Kotlin lazy delegate seeded with a shared factory INSTANCE, so it is built on first use and
 * reused for the life of this view model. The add-to-cart methods write the current device id into
 * the caller's payload before sending it. The fetch methods pass their input through unchanged.
 */
package app.cart;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.ProductAddToCartResponse;
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.entity.loot.LootTimerResponse;
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse;
import com.app.sugarcosmetics.sugar_customs.SugarRequest;

import java.util.Map;

import app.base.FeatureFlags;

import app.cart.requests.AddProductWithSwatchesToCartRequest;
import app.cart.requests.AddSingleProductToCartRequest;
import app.cart.requests.DraftOrderStatusRequest;
import app.cart.requests.LootTimerRequest;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

public final class CartViewModel extends ViewModel {
    // Request objects are created lazily on first use
    public final Lazy catalogRepo$delegate = LazyKt.lazy(CatalogRepoFactory.INSTANCE);
    public final Lazy lootRepo$delegate = LazyKt.lazy(LootRepoFactory.INSTANCE);
    public final Lazy addToCartRepo$delegate = LazyKt.lazy(AddToCartRepoFactory.INSTANCE);
    public final Lazy swatchRepo$delegate = LazyKt.lazy(SwatchRepoFactory.INSTANCE);
    public final Lazy placedOrderRepo$delegate = LazyKt.lazy(PlacedOrderRepoFactory.INSTANCE);

    public final LiveData<ProductAddToCartResponse> addToCart(SingleProduct singleProduct) {
        Intrinsics.checkNotNullParameter(singleProduct, "singleProduct");
        // The device id is written into the passed SingleProduct itself, so the caller's object
        // still carries it after the call returns.
        singleProduct.setDeviceId(FeatureFlags.INSTANCE.getDeviceId());
        return getAddToCartRepo().request(singleProduct);
    }

    public final LiveData<ProductAddToCartResponse> addSwatchProductToCart(ProductWithSwatches productWithSwatches) {
        Intrinsics.checkNotNullParameter(productWithSwatches, "productWithSwatches");
        productWithSwatches.setDeviceId(FeatureFlags.INSTANCE.getDeviceId());
        return getSwatchRepo().request(productWithSwatches);
    }

    public final AddSingleProductToCartRequest getAddToCartRepo() {
        // getValue() runs the factory only on the first call, under lazy's default synchronized
        // mode; the cast holds because the factory returns exactly this type.
        return (AddSingleProductToCartRequest) this.addToCartRepo$delegate.getValue();
    }

    public final AddProductWithSwatchesToCartRequest getSwatchRepo() {
        return (AddProductWithSwatchesToCartRequest) this.swatchRepo$delegate.getValue();
    }

    public final DraftOrderStatusRequest getPlacedOrderRepo() {
        return (DraftOrderStatusRequest) this.placedOrderRepo$delegate.getValue();
    }

    public final LootTimerRequest getLootRepo() {
        return (LootTimerRequest) this.lootRepo$delegate.getValue();
    }

    public final LiveData<PlacedOrderDetailsResponse> fetchOrderDetails(SugarRequest sugarRequest) {
        Intrinsics.checkNotNullParameter(sugarRequest, "sugarRequest");
        return getPlacedOrderRepo().request(sugarRequest);
    }

    public final LiveData<LootTimerResponse> fetchLootTimer(Map<String, String> request) {
        // Only a null map is rejected here; an empty map goes to LootTimerRequest as is.
        Intrinsics.checkNotNullParameter(request, "request");
        return getLootRepo().request(request);
    }
}
