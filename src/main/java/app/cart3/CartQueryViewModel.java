/*
 * Issues cart-related requests: quantity updates, bestseller suggestions, delivery date estimates
 * and the customer's last payment. Quantity updates branch on the guest flag in FeatureFlags. For
 * guests the device id is stamped into the payload before the same cart detail request sends it.
 * The repository-style request objects are created lazily on first use and kept for the
 * ViewModel's life. getLastPayment builds its network call afresh on each call and fills a new
 * LiveData from the callback.
 */
package app.cart3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.outofstock.EstimatedDeliveryDateRepository;

import app.cart.requests.CartDetailRequest;

import app.cart2.GetBestsellersRequest;
import app.cart2.GetCartDetailRequest;

import app.base.FeatureFlags;

import app.network.ApiServiceProvider;
import base.BaseRequest;
import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.entity.addtocart.CartQuantity;
import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest;
import com.app.sugarcosmetics.entity.homeV2.CartBestsellerResponse;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CartQueryViewModel extends ViewModel {
    /**
     * Each delegate creates its request object on the first getter call and returns that same
     * object afterwards.
     */
    public final Lazy cartDetailRepo$delegate = LazyKt.lazy(CartDetailRepoFactory.INSTANCE);
    public final Lazy bestsellerRepo$delegate = LazyKt.lazy(BestsellerRepoFactory.INSTANCE);
    public final Lazy deliveryEstimateRepo$delegate = LazyKt.lazy(DeliveryEstimateRepoFactory.INSTANCE);
    public final Lazy cartQuantityRepo$delegate = LazyKt.lazy(CartQuantityRepoFactory.INSTANCE);

    /**
     * Makes a new GetCartDetailRequest per invoke. Both branches of updateCart send through it.
     */
    public static final class CartDetailRepoFactory extends Lambda<GetCartDetailRequest> implements Function0<GetCartDetailRequest> {
        public static final CartDetailRepoFactory INSTANCE = new CartDetailRepoFactory();

        @Override
        public final GetCartDetailRequest invoke() {
            return new GetCartDetailRequest();
        }

        public CartDetailRepoFactory() {
            super(0);
        }
    }

    public final GetCartDetailRequest getCartDetailRepo() {
        return (GetCartDetailRequest) this.cartDetailRepo$delegate.getValue();
    }

    /**
     * Makes a new GetBestsellersRequest per invoke, for loadBestsellers.
     */
    public static final class BestsellerRepoFactory extends Lambda<GetBestsellersRequest> implements Function0<GetBestsellersRequest> {
        public static final BestsellerRepoFactory INSTANCE = new BestsellerRepoFactory();

        @Override
        public final GetBestsellersRequest invoke() {
            return new GetBestsellersRequest();
        }

        public BestsellerRepoFactory() {
            super(0);
        }
    }

    public final GetBestsellersRequest getBestsellerRepo() {
        return (GetBestsellersRequest) this.bestsellerRepo$delegate.getValue();
    }

    /**
     * Both branches end at getCartDetailRepo().request, so guests and other users reach the same
     * request object. A null guest flag takes the non-guest branch, because
     * Intrinsics.areEqual(null, TRUE) is false.
     */
    public final LiveData<CartDetailResponse> updateCart(CartQuantity cartQuantity) {
        Intrinsics.checkNotNullParameter(cartQuantity, "cartQuantity");
        // Guests go to updateCartWithDevice, which stamps the device id. Everyone else sends
        // cartQuantity unchanged.
        return Intrinsics.areEqual(FeatureFlags.INSTANCE.isGuestUser(), Boolean.TRUE) ? updateCartWithDevice(cartQuantity) : getCartDetailRepo().request(cartQuantity);
    }

    /**
     * Takes no input and returns the bestseller request's LiveData.
     */
    public final LiveData<CartBestsellerResponse> loadBestsellers() {
        return getBestsellerRepo().request();
    }

    /**
     * Passes the request through unchanged. The reply is the generic SugarResponse rather than a
     * typed model.
     */
    public final LiveData<SugarResponse> estimateDelivery(EstimatedDeliveryRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return getDeliveryEstimateRepo().request(request);
    }

    /**
     * Makes a new EstimatedDeliveryDateRepository per invoke, for estimateDelivery.
     */
    public static final class DeliveryEstimateRepoFactory extends Lambda<EstimatedDeliveryDateRepository> implements Function0<EstimatedDeliveryDateRepository> {
        public static final DeliveryEstimateRepoFactory INSTANCE = new DeliveryEstimateRepoFactory();

        @Override
        public final EstimatedDeliveryDateRepository invoke() {
            return new EstimatedDeliveryDateRepository();
        }

        public DeliveryEstimateRepoFactory() {
            super(0);
        }
    }

    public final EstimatedDeliveryDateRepository getDeliveryEstimateRepo() {
        return (EstimatedDeliveryDateRepository) this.deliveryEstimateRepo$delegate.getValue();
    }

    /**
     * Public, so a caller can take the device id path without the guest check. The caller's
     * CartQuantity keeps the stamped id afterwards.
     */
    public final LiveData<CartDetailResponse> updateCartWithDevice(CartQuantity cartQuantity) {
        Intrinsics.checkNotNullParameter(cartQuantity, "cartQuantity");
        // Must run before the request call so the sent payload carries the device id.
        cartQuantity.setDeviceId(FeatureFlags.INSTANCE.getDeviceId());
        // The guest's bag is the one the add calls fill (v2); CartDetailRequest reads the flash-sale bag.
        return getCartDetailRepo().request(cartQuantity);
    }

    /**
     * Builds a CartDetailRequest from app.cart.requests, a different class from the
     * GetCartDetailRequest that updateCart uses.
     */
    public static final class CartQuantityRepoFactory extends Lambda<CartDetailRequest> implements Function0<CartDetailRequest> {
        public static final CartQuantityRepoFactory INSTANCE = new CartQuantityRepoFactory();

        @Override
        public final CartDetailRequest invoke() {
            return new CartDetailRequest();
        }

        public CartQuantityRepoFactory() {
            super(0);
        }
    }

    public final CartDetailRequest getCartQuantityRepo() {
        return (CartDetailRequest) this.cartQuantityRepo$delegate.getValue();
    }

    /**
     * The customer's last payment method (one-tap repeat payment); the reply arrives in the returned
     * LiveData.
     */
    public final LiveData<LastPaymentModel> getLastPayment(String customerId) {
        // Returned at once with no value. It gets one only when the enqueued call's callback runs.
        final SugarNetworkLiveData<LastPaymentModel> data = new SugarNetworkLiveData<>();
        // This anonymous BaseRequest is not sent itself. It is handed to ApiServiceProvider.create
        // and supplies the call's headers, and its resource path is "payments".
        BaseRequest<String, LastPaymentModel> request = new BaseRequest<String, LastPaymentModel>() {
            @Override
            public String resourcePath() {
                return "payments";
            }
        };
        // A null customerId is sent as an empty string rather than as null.
        ApiServiceProvider.INSTANCE.create(request, SugarCosmeticService.class)
                .getLastPayment(request.getHeaders(), customerId == null ? "" : customerId)
                .enqueue(new SugarCallback<LastPaymentModel>(LastPaymentModel.class) {
                    // Success and failure both set the same LiveData, so observers cannot tell
                    // which callback fired and must inspect the LastPaymentModel itself.
                    @Override
                    public void response(LastPaymentModel t) {
                        data.setValue(t);
                    }

                    @Override
                    public void fail(LastPaymentModel t) {
                        data.setValue(t);
                    }
                });
        return data;
    }
}
