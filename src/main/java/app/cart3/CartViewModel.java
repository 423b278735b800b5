/*
 * Sends four kinds of cart update (single product, gift card, swatches and kit) each to its own
 * request object and returns that object's LiveData of the resulting cart details. Each request
 * object is built from its provider on first use and then reused for the life of this view model,
 * so repeated calls of one kind share one instance. Every entry point rejects a null argument
 * before any request object is fetched or created.
 */
package app.cart3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard;
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit;
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;

import kotlin.jvm.internal.Intrinsics;

import app.cart2.UpdateCartItemRequest;
import app.cart2.UpdateGiftCardInCartRequest;
import app.cart2.UpdateSwatchesInCartRequest;
import app.cart2.UpdateKitInCartRequest;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CartViewModel extends ViewModel {

    /**
     * Kotlin lazy delegates run the provider's invoke at most once per view model, on the first
     * getValue, in the library's default synchronized mode.
     */
    public final Lazy singleProductRepository$delegate = LazyKt.lazy(SingleProductRepositoryProvider.INSTANCE);
    public final Lazy giftCardRepository$delegate = LazyKt.lazy(GiftCardRepositoryProvider.INSTANCE);
    public final Lazy swatchesRepository$delegate = LazyKt.lazy(SwatchesRepositoryProvider.INSTANCE);
    public final Lazy kitRepository$delegate = LazyKt.lazy(KitRepositoryProvider.INSTANCE);

    /**
     * The cast matches the type the provider builds, and the first call to any of these getters is
     * what creates that repository.
     */
    public final UpdateCartItemRequest getSingleProductRepository() {
        return (UpdateCartItemRequest) this.singleProductRepository$delegate.getValue();
    }

    public final UpdateGiftCardInCartRequest getGiftCardRepository() {
        return (UpdateGiftCardInCartRequest) this.giftCardRepository$delegate.getValue();
    }

    public final UpdateSwatchesInCartRequest getSwatchesRepository() {
        return (UpdateSwatchesInCartRequest) this.swatchesRepository$delegate.getValue();
    }

    public final UpdateKitInCartRequest getKitRepository() {
        return (UpdateKitInCartRequest) this.kitRepository$delegate.getValue();
    }

    /**
     * The null check comes first, so a null argument throws before the gift-card repository is
     * touched or created; the other three request methods follow the same order.
     */
    public final LiveData<CartDetailResponse> requestGiftCardCart(ProductWithGiftCard productWithGiftCard) {
        Intrinsics.checkNotNullParameter(productWithGiftCard, "productWithGiftCard");
        return getGiftCardRepository().request(productWithGiftCard);
    }

    public final LiveData<CartDetailResponse> requestSwatchesCart(ProductWithSwatches productWithSwatches) {
        Intrinsics.checkNotNullParameter(productWithSwatches, "productWithSwatches");
        return getSwatchesRepository().request(productWithSwatches);
    }

    public final LiveData<CartDetailResponse> requestKitCart(ProductWithKit productWithKit) {
        Intrinsics.checkNotNullParameter(productWithKit, "productWithKit");
        return getKitRepository().request(productWithKit);
    }

    public final LiveData<CartDetailResponse> requestSingleProductCart(SingleProduct singleProduct) {
        Intrinsics.checkNotNullParameter(singleProduct, "singleProduct");
        return getSingleProductRepository().request(singleProduct);
    }
}
