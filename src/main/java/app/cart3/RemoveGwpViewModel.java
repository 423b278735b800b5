/*
 * Removes a GWP product from the cart through a RemoveGwpFromCartRequest, which is created lazily
 * on first use and reused afterwards. The caller observes the returned LiveData of
 * CartDetailResponse.
 */
package app.cart3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct;

import app.cart2.RemoveGwpFromCartRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RemoveGwpViewModel extends ViewModel {
    public final Lazy removeGwpRepo$delegate = LazyKt.lazy(RemoveGwpRepoFactory.INSTANCE);

    /**
     * Makes a new RemoveGwpFromCartRequest per invoke, for removeGwpRepo$delegate.
     */
    public static final class RemoveGwpRepoFactory extends Lambda<RemoveGwpFromCartRequest> implements Function0<RemoveGwpFromCartRequest> {
        public static final RemoveGwpRepoFactory INSTANCE = new RemoveGwpRepoFactory();

        @Override
        public final RemoveGwpFromCartRequest invoke() {
            return new RemoveGwpFromCartRequest();
        }

        public RemoveGwpRepoFactory() {
            super(0);
        }
    }

    public final RemoveGwpFromCartRequest getRemoveGwpRepo() {
        return (RemoveGwpFromCartRequest) this.removeGwpRepo$delegate.getValue();
    }

    public final LiveData<CartDetailResponse> removeGwpProduct(RemoveGWPProduct product) {
        // A null product throws before getRemoveGwpRepo runs, so a rejected call creates no
        // request object.
        Intrinsics.checkNotNullParameter(product, "product");
        return getRemoveGwpRepo().request(product);
    }
}
