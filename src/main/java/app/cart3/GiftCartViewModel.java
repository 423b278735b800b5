/*
 * Sends a GiftWithProducts payload through an ApplyGwpOfferRequest that is built on first use and
 * reused for this ViewModel's life. The caller observes the returned LiveData of
 * CartDetailResponse.
 */
package app.cart3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.cart2.ApplyGwpOfferRequest;

import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class GiftCartViewModel extends ViewModel {
    public final Lazy giftRepo$delegate = LazyKt.lazy(GiftCartRepoFactory.INSTANCE);

    /**
     * Makes a new ApplyGwpOfferRequest per invoke. The lazy delegate calls it once per ViewModel.
     */
    public static final class GiftCartRepoFactory extends Lambda<ApplyGwpOfferRequest> implements Function0<ApplyGwpOfferRequest> {
        public static final GiftCartRepoFactory INSTANCE = new GiftCartRepoFactory();

        @Override
        public final ApplyGwpOfferRequest invoke() {
            return new ApplyGwpOfferRequest();
        }

        public GiftCartRepoFactory() {
            super(0);
        }
    }

    public final ApplyGwpOfferRequest getGiftRepo() {
        return (ApplyGwpOfferRequest) this.giftRepo$delegate.getValue();
    }

    public final LiveData<CartDetailResponse> addGiftWithProducts(GiftWithProducts giftWithProducts) {
        // A null payload throws here, before the lazy request object is touched.
        Intrinsics.checkNotNullParameter(giftWithProducts, "giftWithProducts");
        return getGiftRepo().request(giftWithProducts);
    }
}
