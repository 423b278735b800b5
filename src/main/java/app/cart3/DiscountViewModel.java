/*
 * Sends a discount to one of two lazily created request objects and returns the cart details as
 * LiveData. applyCartDiscount goes through ApplyDiscountRequest, while applyDiscount goes through
 * RemoveDiscountRequest.
 */
package app.cart3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.Discount;

import kotlin.jvm.internal.Intrinsics;

import app.cart2.ApplyDiscountRequest;
import app.cart2.RemoveDiscountRequest;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DiscountViewModel extends ViewModel {

    /**
     * Each delegate creates its request object through the matching provider on first use and then
     * reuses it.
     */
    public final Lazy discountRepository$delegate = LazyKt.lazy(DiscountRepositoryProvider.INSTANCE);
    public final Lazy cartDiscountRepository$delegate = LazyKt.lazy(CartDiscountRepositoryProvider.INSTANCE);

    public final LiveData<CartDetailResponse> applyCartDiscount(Discount discount) {
        Intrinsics.checkNotNullParameter(discount, "discount");
        return getCartDiscountRepository().request(discount);
    }

    public final ApplyDiscountRequest getCartDiscountRepository() {
        return (ApplyDiscountRequest) this.cartDiscountRepository$delegate.getValue();
    }

    public final RemoveDiscountRequest getDiscountRepository() {
        return (RemoveDiscountRequest) this.discountRepository$delegate.getValue();
    }

    /**
     * Both apply methods reject a null discount before touching a repository, and the method a
     * caller picks decides which request type is used.
     */
    public final LiveData<CartDetailResponse> applyDiscount(Discount discount) {
        Intrinsics.checkNotNullParameter(discount, "discount");
        return getDiscountRepository().request(discount);
    }
}
