/*
 * Keeps the fields of an address edit form as LiveData and turns them into an update request for
 * an existing address. A screen writes the form values into the MutableLiveData fields and calls
 * setAddress with the address being edited. updateAddress then reads the current values, copies
 * the stored address's id into a new Address and passes it to the update request object, returning
 * that object's LiveData. Request objects are built lazily and kept for the life of the ViewModel.
 */
package app.address3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.entity.address.CreateAddressReponse;

import app.address2.CreateAddressRequest;
import app.address2.UpdateAddressRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AddressEditViewModel extends ViewModel {
    /**
     * Each MutableLiveData starts empty, so getValue() returns null until a screen sets a value.
     * updateAddress reads ten of these fields, and reads mobile twice.
     */
    public MutableLiveData<String> email = new MutableLiveData<>();
    public MutableLiveData<String> phoneNumber = new MutableLiveData<>();
    public MutableLiveData<String> state = new MutableLiveData<>();
    public MutableLiveData<String> country = new MutableLiveData<>();
    public MutableLiveData<String> fullName = new MutableLiveData<>();
    public MutableLiveData<String> alternatePhone = new MutableLiveData<>();
    public MutableLiveData<String> addressLine1 = new MutableLiveData<>();
    public MutableLiveData<String> addressLine2 = new MutableLiveData<>();
    public MutableLiveData<String> city = new MutableLiveData<>();
    public MutableLiveData<String> landmark = new MutableLiveData<>();
    public MutableLiveData<String> pincode = new MutableLiveData<>();
    public MutableLiveData<String> addressType = new MutableLiveData<>();
    public MutableLiveData<String> mobile = new MutableLiveData<>();
    public MutableLiveData<String> label = new MutableLiveData<>();
    public MutableLiveData<String> district = new MutableLiveData<>();
    public MutableLiveData<String> company = new MutableLiveData<>();
    public MutableLiveData<String> locality = new MutableLiveData<>();
    public MutableLiveData<String> houseNumber = new MutableLiveData<>();
    public MutableLiveData<String> streetName = new MutableLiveData<>();
    public MutableLiveData<String> gstin = new MutableLiveData<>();
    public MutableLiveData<Boolean> isDefault = new MutableLiveData<>();
    public MutableLiveData<CreateAddressReponse> createAddressResponse = new MutableLiveData<>();
    // 131071 leaves every constructor argument at its default
    public Address address = new Address(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false);
    /**
     * Kotlin lazy runs UpdateAddressRepoFactory.invoke on the first getValue() and reuses that
     * instance afterwards. The default lazy is synchronized, so concurrent first calls still
     * produce one request object.
     */
    public final Lazy updateAddressRepo$delegate = LazyKt.lazy(UpdateAddressRepoFactory.INSTANCE);
    public final Lazy createAddressRepo$delegate = LazyKt.lazy(CreateAddressEditRepoFactory.INSTANCE);

    /**
     * Getters return the live field objects themselves, so callers can observe them or set values
     * that updateAddress reads later.
     */
    public final MutableLiveData<String> getFullName() {
        return this.fullName;
    }

    public final MutableLiveData<String> getAddressLine1() {
        return this.addressLine1;
    }

    public final MutableLiveData<String> getCity() {
        return this.city;
    }

    public final MutableLiveData<String> getMobile() {
        return this.mobile;
    }

    public final MutableLiveData<String> getEmail() {
        return this.email;
    }

    public final MutableLiveData<String> getState() {
        return this.state;
    }

    public final MutableLiveData<String> getLocality() {
        return this.locality;
    }

    public final MutableLiveData<String> getDistrict() {
        return this.district;
    }

    public final MutableLiveData<Boolean> isDefault() {
        return this.isDefault;
    }

    public final MutableLiveData<String> getPincode() {
        return this.pincode;
    }

    /**
     * Replaces the address whose id updateAddress sends. The parameter check throws on null, so
     * this setter cannot make the field null.
     */
    public final void setAddress(Address address) {
        Intrinsics.checkNotNullParameter(address, "<set-?>");
        this.address = address;
    }

    /**
     * The cast is needed because the delegate is declared as a raw kotlin.Lazy.
     */
    public final UpdateAddressRequest getUpdateAddressRepo() {
        return (UpdateAddressRequest) this.updateAddressRepo$delegate.getValue();
    }

    /**
     * Values are read once, at call time, into an immutable snapshot, so later edits to the fields
     * do not alter this payload. A non-empty area is prefixed with a comma and space: area
     * "Andheri" with addressLine1 "Flat 3" gives "Andheri, Flat 3". mobile fills the fourth and
     * thirteenth arguments. The fourteenth is the id of the Address last given to setAddress, or
     * of the placeholder the field starts with.
     */
    public final LiveData<CreateAddressReponse> updateAddress(String area) {
        // A null area throws here, before any Address is built or the request object is created.
        Intrinsics.checkNotNullParameter(area, "area");
        Address updatedAddress = new Address(this.fullName.getValue(), (area.isEmpty() ? "" : area + ", ") + this.addressLine1.getValue(), this.city.getValue(), this.mobile.getValue(), this.isDefault.getValue(), this.email.getValue(), this.state.getValue(), this.locality.getValue(), this.pincode.getValue(), this.district.getValue(), null, null, this.mobile.getValue(), this.address.getId(), null, null, false);
        return getUpdateAddressRepo().request(updatedAddress);
    }

    /**
     * Zero-argument Kotlin function object that makes a new UpdateAddressRequest on each invoke.
     * Because the lazy delegate calls it once per ViewModel, each ViewModel gets its own request
     * object.
     */
    public static final class UpdateAddressRepoFactory extends Lambda<UpdateAddressRequest> implements Function0<UpdateAddressRequest> {
        public static final UpdateAddressRepoFactory INSTANCE = new UpdateAddressRepoFactory();

        @Override
        public final UpdateAddressRequest invoke() {
            return new UpdateAddressRequest();
        }

        public UpdateAddressRepoFactory() {
            // Arity zero matches Function0.
            super(0);
        }
    }

    /**
     * Builds the CreateAddressRequest held by createAddressRepo$delegate, in the same way as the
     * update factory.
     */
    public static final class CreateAddressEditRepoFactory extends Lambda<CreateAddressRequest> implements Function0<CreateAddressRequest> {
        public static final CreateAddressEditRepoFactory INSTANCE = new CreateAddressEditRepoFactory();

        @Override
        public final CreateAddressRequest invoke() {
            return new CreateAddressRequest();
        }

        public CreateAddressEditRepoFactory() {
            super(0);
        }
    }
}
