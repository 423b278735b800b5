/*
 * Sends cart changes for several product kinds (single products, swatch products, kits, gift cards
 * and out-of-stock items), each through its own request object. Each request object is created
 * lazily on first use and reused for the life of the ViewModel. For single products and swatches,
 * the guest flag read from FeatureFlags decides whether the device id is written into the caller's
 * payload before sending. Kits, gift cards and out-of-stock payloads are sent as given. Every
 * public send method rejects a null argument and returns the request object's LiveData of
 * CartDetailResponse.
 */
package app.cart3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard;
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit;
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS;

import app.base.FeatureFlags;

import app.cart.requests.RemoveProductWithSwatchesFromCartRequest;

import app.cart2.AddMultipleItemsToCartRequest;
import app.cart2.RemoveGiftCardFromCartRequest;
import app.cart2.RemoveKitFromCartRequest;
import app.cart2.RemoveOutOfStockRequest;
import app.cart2.RemoveSingleProductFromCartRequest;
import app.cart2.RemoveSwatchesFromCartRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CartProductViewModel extends ViewModel {
    /**
     * Eight delegates. Two of them hold request classes that share the simple name
     * RemoveSingleProductFromCartRequest but come from different packages; the fully qualified
     * names below keep them apart.
     */
    public final Lazy singleProductCartRepo$delegate = LazyKt.lazy(SingleProductCartRepoFactory.INSTANCE);
    public final Lazy singleProductRepo$delegate = LazyKt.lazy(SingleProductRepoFactory.INSTANCE);
    public final Lazy productWithGiftCardRepo$delegate = LazyKt.lazy(ProductWithGiftCardRepoFactory.INSTANCE);
    public final Lazy productWithKitRepo$delegate = LazyKt.lazy(ProductWithKitRepoFactory.INSTANCE);
    public final Lazy productWithSwatchesRepo$delegate = LazyKt.lazy(ProductWithSwatchesRepoFactory.INSTANCE);
    public final Lazy productWithSwatchesDeviceRepo$delegate = LazyKt.lazy(ProductWithSwatchesDeviceRepoFactory.INSTANCE);
    public final Lazy removeOosRepo$delegate = LazyKt.lazy(RemoveOosRepoFactory.INSTANCE);
    public final Lazy removeOosCartRepo$delegate = LazyKt.lazy(RemoveOosCartRepoFactory.INSTANCE);

    /**
     * Builds the app.cart2 RemoveSingleProductFromCartRequest, which is the imported class, for
     * singleProductCartRepo.
     */
    public static final class SingleProductCartRepoFactory extends Lambda<RemoveSingleProductFromCartRequest> implements Function0<RemoveSingleProductFromCartRequest> {
        public static final SingleProductCartRepoFactory INSTANCE = new SingleProductCartRepoFactory();

        @Override
        public final RemoveSingleProductFromCartRequest invoke() {
            return new RemoveSingleProductFromCartRequest();
        }

        public SingleProductCartRepoFactory() {
            super(0);
        }
    }

    public final RemoveSingleProductFromCartRequest getSingleProductCartRepo() {
        return (RemoveSingleProductFromCartRequest) this.singleProductCartRepo$delegate.getValue();
    }

    /**
     * Written with fully qualified names because the unqualified name in this file refers to the
     * app.cart2 class.
     */
    public static final class SingleProductRepoFactory extends Lambda<app.cart.requests.RemoveSingleProductFromCartRequest> implements Function0<app.cart.requests.RemoveSingleProductFromCartRequest> {
        public static final SingleProductRepoFactory INSTANCE = new SingleProductRepoFactory();

        @Override
        public final app.cart.requests.RemoveSingleProductFromCartRequest invoke() {
            return new app.cart.requests.RemoveSingleProductFromCartRequest();
        }

        public SingleProductRepoFactory() {
            super(0);
        }
    }

    public final app.cart.requests.RemoveSingleProductFromCartRequest getSingleProductRepo() {
        return (app.cart.requests.RemoveSingleProductFromCartRequest) this.singleProductRepo$delegate.getValue();
    }

    /**
     * Makes a new RemoveGiftCardFromCartRequest per invoke. addGiftCard sends through it.
     */
    public static final class ProductWithGiftCardRepoFactory extends Lambda<RemoveGiftCardFromCartRequest> implements Function0<RemoveGiftCardFromCartRequest> {
        public static final ProductWithGiftCardRepoFactory INSTANCE = new ProductWithGiftCardRepoFactory();

        @Override
        public final RemoveGiftCardFromCartRequest invoke() {
            return new RemoveGiftCardFromCartRequest();
        }

        public ProductWithGiftCardRepoFactory() {
            super(0);
        }
    }

    public final RemoveGiftCardFromCartRequest getGiftCardRepo() {
        return (RemoveGiftCardFromCartRequest) this.productWithGiftCardRepo$delegate.getValue();
    }

    /**
     * Makes a new RemoveKitFromCartRequest per invoke. addKit sends through it.
     */
    public static final class ProductWithKitRepoFactory extends Lambda<RemoveKitFromCartRequest> implements Function0<RemoveKitFromCartRequest> {
        public static final ProductWithKitRepoFactory INSTANCE = new ProductWithKitRepoFactory();

        @Override
        public final RemoveKitFromCartRequest invoke() {
            return new RemoveKitFromCartRequest();
        }

        public ProductWithKitRepoFactory() {
            super(0);
        }
    }

    public final RemoveKitFromCartRequest getKitRepo() {
        return (RemoveKitFromCartRequest) this.productWithKitRepo$delegate.getValue();
    }

    /**
     * Builds the app.cart2 RemoveSwatchesFromCartRequest that addSwatches uses.
     */
    public static final class ProductWithSwatchesRepoFactory extends Lambda<RemoveSwatchesFromCartRequest> implements Function0<RemoveSwatchesFromCartRequest> {
        public static final ProductWithSwatchesRepoFactory INSTANCE = new ProductWithSwatchesRepoFactory();

        @Override
        public final RemoveSwatchesFromCartRequest invoke() {
            return new RemoveSwatchesFromCartRequest();
        }

        public ProductWithSwatchesRepoFactory() {
            super(0);
        }
    }

    public final RemoveSwatchesFromCartRequest getSwatchesRepo() {
        return (RemoveSwatchesFromCartRequest) this.productWithSwatchesRepo$delegate.getValue();
    }

    /**
     * Builds the app.cart.requests swatches request, a separate class from the one addSwatches
     * uses.
     */
    public static final class ProductWithSwatchesDeviceRepoFactory extends Lambda<RemoveProductWithSwatchesFromCartRequest> implements Function0<RemoveProductWithSwatchesFromCartRequest> {
        public static final ProductWithSwatchesDeviceRepoFactory INSTANCE = new ProductWithSwatchesDeviceRepoFactory();

        @Override
        public final RemoveProductWithSwatchesFromCartRequest invoke() {
            return new RemoveProductWithSwatchesFromCartRequest();
        }

        public ProductWithSwatchesDeviceRepoFactory() {
            super(0);
        }
    }

    public final RemoveProductWithSwatchesFromCartRequest getSwatchesDeviceRepo() {
        return (RemoveProductWithSwatchesFromCartRequest) this.productWithSwatchesDeviceRepo$delegate.getValue();
    }

    /**
     * Makes a new RemoveOutOfStockRequest per invoke. removeOos sends through it.
     */
    public static final class RemoveOosRepoFactory extends Lambda<RemoveOutOfStockRequest> implements Function0<RemoveOutOfStockRequest> {
        public static final RemoveOosRepoFactory INSTANCE = new RemoveOosRepoFactory();

        @Override
        public final RemoveOutOfStockRequest invoke() {
            return new RemoveOutOfStockRequest();
        }

        public RemoveOosRepoFactory() {
            super(0);
        }
    }

    public final RemoveOutOfStockRequest getRemoveOosRepo() {
        return (RemoveOutOfStockRequest) this.removeOosRepo$delegate.getValue();
    }

    /**
     * removeOosCartRepo holds the AddMultipleItemsToCartRequest that addMultipleItemsToCart sends
     * through.
     */
    public static final class RemoveOosCartRepoFactory extends Lambda<AddMultipleItemsToCartRequest> implements Function0<AddMultipleItemsToCartRequest> {
        public static final RemoveOosCartRepoFactory INSTANCE = new RemoveOosCartRepoFactory();

        @Override
        public final AddMultipleItemsToCartRequest invoke() {
            return new AddMultipleItemsToCartRequest();
        }

        public RemoveOosCartRepoFactory() {
            super(0);
        }
    }

    public final AddMultipleItemsToCartRequest getRemoveOosCartRepo() {
        return (AddMultipleItemsToCartRequest) this.removeOosCartRepo$delegate.getValue();
    }

    /**
     * Sends through singleProductCartRepo, the app.cart2 request, rather than singleProductRepo.
     * Both branches make the same request call and differ only in whether setDeviceId runs first.
     * Intrinsics.areEqual handles null, so a null guest flag counts as not a guest.
     */
    public final LiveData<CartDetailResponse> addSingleProduct(SingleProduct singleProduct) {
        Intrinsics.checkNotNullParameter(singleProduct, "singleProduct");
        FeatureFlags companion = FeatureFlags.INSTANCE;
        // The guest check and the device id both come from the same FeatureFlags.INSTANCE. For
        // guests the device id is written into the caller's SingleProduct before sending, so that
        // object stays changed afterwards.
        if (Intrinsics.areEqual(companion.isGuestUser(), Boolean.TRUE)) {
            singleProduct.setDeviceId(companion.getDeviceId());
            return getSingleProductCartRepo().request(singleProduct);
        }
        // Both remove from the bag the add calls fill (v2, not the flash-sale bag); for signed-in
        // users the device id stays as the caller left it.
        return getSingleProductCartRepo().request(singleProduct);
    }

    /**
     * Sends through the app.cart2 swatches request, not the swatches device request. As in
     * addSingleProduct, a null guest flag counts as not a guest, and the payload then goes out
     * untouched.
     */
    public final LiveData<CartDetailResponse> addSwatches(ProductWithSwatches productWithSwatches) {
        Intrinsics.checkNotNullParameter(productWithSwatches, "productWithSwatches");
        FeatureFlags companion = FeatureFlags.INSTANCE;
        // Same split as addSingleProduct: guests get the device id.
        if (Intrinsics.areEqual(companion.isGuestUser(), Boolean.TRUE)) {
            // Replaces any device id the caller had already put in the payload.
            productWithSwatches.setDeviceId(companion.getDeviceId());
            return getSwatchesRepo().request(productWithSwatches);
        }
        return getSwatchesRepo().request(productWithSwatches);
    }

    /**
     * No guest check: this method writes no device id, and the kit payload goes out exactly as the
     * caller built it.
     */
    public final LiveData<CartDetailResponse> addKit(ProductWithKit productWithKit) {
        Intrinsics.checkNotNullParameter(productWithKit, "productWithKit");
        return getKitRepo().request(productWithKit);
    }

    /**
     * No guest check either, so the gift card payload is sent unchanged.
     */
    public final LiveData<CartDetailResponse> addGiftCard(ProductWithGiftCard productWithGiftCard) {
        Intrinsics.checkNotNullParameter(productWithGiftCard, "productWithGiftCard");
        return getGiftCardRepo().request(productWithGiftCard);
    }

    public final LiveData<CartDetailResponse> removeOos(RemoveOOS removeOOS) {
        Intrinsics.checkNotNullParameter(removeOOS, "removeOOS");
        // The out-of-stock payload goes to removeOosRepo without any guest or device handling.
        return getRemoveOosRepo().request(removeOOS);
    }

    /**
     * Takes the same RemoveOOS payload type as removeOos. The two calls differ only in which
     * request object handles the payload.
     */
    public final LiveData<CartDetailResponse> addMultipleItemsToCart(RemoveOOS removeOOS) {
        Intrinsics.checkNotNullParameter(removeOOS, "removeOOS");
        return getRemoveOosCartRepo().request(removeOOS);
    }
}
