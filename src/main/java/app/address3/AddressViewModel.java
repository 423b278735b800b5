/*
 * Loads a user's saved addresses and deletes one. Each call goes through its own request object,
 * which is created lazily on first use and then reused by this ViewModel. Both calls return the
 * request object's LiveData for the caller to observe.
 */
package app.address3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.address2.DeleteAddressRequest;
import app.address2.GetAddressesRequest;

import com.app.sugarcosmetics.entity.address.CreateAddressReponse;
import com.app.sugarcosmetics.entity.address.DeleteAddress;
import com.app.sugarcosmetics.entity.address.GetAddresses;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AddressViewModel extends ViewModel {
    public final Lazy addressesRepo$delegate = LazyKt.lazy(GetAddressesRepoFactory.INSTANCE);
    public final Lazy deleteRepo$delegate = LazyKt.lazy(DeleteAddressRepoFactory.INSTANCE);

    /**
     * There is no non-null check here, unlike deleteAddress, so a null userId is handed to the
     * request as it is.
     */
    public final LiveData<GetAddresses> getAddresses(String userId) {
        return getAddressesRepo().request(userId);
    }

    public final LiveData<CreateAddressReponse> deleteAddress(DeleteAddress deleteAddress) {
        // A null argument throws before getDeleteRepo runs, so a rejected call never creates the
        // delete request object.
        Intrinsics.checkNotNullParameter(deleteAddress, "deleteAddress");
        return getDeleteRepo().request(deleteAddress);
    }

    /**
     * Makes a new GetAddressesRequest per invoke. The lazy delegate calls it once per ViewModel.
     */
    public static final class GetAddressesRepoFactory extends Lambda<GetAddressesRequest> implements Function0<GetAddressesRequest> {
        public static final GetAddressesRepoFactory INSTANCE = new GetAddressesRepoFactory();

        @Override
        public final GetAddressesRequest invoke() {
            return new GetAddressesRequest();
        }

        public GetAddressesRepoFactory() {
            super(0);
        }
    }

    public final GetAddressesRequest getAddressesRepo() {
        return (GetAddressesRequest) this.addressesRepo$delegate.getValue();
    }

    /**
     * Makes a new DeleteAddressRequest per invoke, for deleteRepo$delegate.
     */
    public static final class DeleteAddressRepoFactory extends Lambda<DeleteAddressRequest> implements Function0<DeleteAddressRequest> {
        public static final DeleteAddressRepoFactory INSTANCE = new DeleteAddressRepoFactory();

        @Override
        public final DeleteAddressRequest invoke() {
            return new DeleteAddressRequest();
        }

        public DeleteAddressRepoFactory() {
            super(0);
        }
    }

    public final DeleteAddressRequest getDeleteRepo() {
        return (DeleteAddressRequest) this.deleteRepo$delegate.getValue();
    }
}
