package app.address3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.r0_2;

import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.entity.address.CreateAddressReponse;

import app.address2.CreateAddressRequest;
import app.address2.UpdateAddressRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import xy.j_2;
import xy.k_2;

/**
 * Edit form state. It has the same field holders as the new-address form and also keeps the
 * Address being edited, whose id ties an update to the stored record.
 */
public final class AddressEditViewModel extends r0_2 {
    public d0_2<String> email = new d0_2<>();
    public d0_2<String> phoneNumber = new d0_2<>();
    public d0_2<String> state = new d0_2<>();
    public d0_2<String> country = new d0_2<>();
    public d0_2<String> fullName = new d0_2<>();
    public d0_2<String> alternatePhone = new d0_2<>();
    public d0_2<String> addressLine1 = new d0_2<>();
    public d0_2<String> addressLine2 = new d0_2<>();
    public d0_2<String> city = new d0_2<>();
    public d0_2<String> landmark = new d0_2<>();
    public d0_2<String> pincode = new d0_2<>();
    public d0_2<String> addressType = new d0_2<>();
    public d0_2<String> mobile = new d0_2<>();
    public d0_2<String> label = new d0_2<>();
    public d0_2<String> district = new d0_2<>();
    public d0_2<String> company = new d0_2<>();
    public d0_2<String> locality = new d0_2<>();
    public d0_2<String> houseNumber = new d0_2<>();
    public d0_2<String> streetName = new d0_2<>();
    public d0_2<String> gstin = new d0_2<>();
    public d0_2<Boolean> isDefault = new d0_2<>();
    public d0_2<CreateAddressReponse> createAddressResponse = new d0_2<>();
    // 131071 leaves every constructor argument at its default
    public Address address = new Address(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131071, null);
    public final j_2 updateAddressRepo$delegate = k_2.a(UpdateAddressRepoFactory.INSTANCE);
    public final j_2 createAddressRepo$delegate = k_2.a(CreateAddressEditRepoFactory.INSTANCE);

    public final d0_2<String> getFullName() {
        return this.fullName;
    }

    public final d0_2<String> getAddressLine1() {
        return this.addressLine1;
    }

    public final d0_2<String> getCity() {
        return this.city;
    }

    public final d0_2<String> getMobile() {
        return this.mobile;
    }

    public final d0_2<String> getEmail() {
        return this.email;
    }

    public final d0_2<String> getState() {
        return this.state;
    }

    public final d0_2<String> getLocality() {
        return this.locality;
    }

    public final d0_2<String> getDistrict() {
        return this.district;
    }

    public final d0_2<Boolean> isDefault() {
        return this.isDefault;
    }

    public final d0_2<String> getPincode() {
        return this.pincode;
    }

    /**
     * Replaces the reference only. The form field holders are not filled from the given address
     * here.
     */
    public final void setAddress(Address address) {
        Intrinsics.checkNotNullParameter(address, "<set-?>");
        this.address = address;
    }

    public final UpdateAddressRequest getUpdateAddressRepo() {
        return (UpdateAddressRequest) this.updateAddressRepo$delegate.getValue();
    }

    public final LiveData<CreateAddressReponse> updateAddress(String area) {
        Intrinsics.checkNotNullParameter(area, "area");
        // Uses the same area prefix as create ("Sector 5, 12 Park Road"). The thirteenth argument
        // repeats mobile. The fourteenth carries the id of the address last passed to setAddress,
        // the only value taken from it.
        Address updatedAddress = new Address(this.fullName.getValue(), area + ", " + ((Object) this.addressLine1.getValue()), this.city.getValue(), this.mobile.getValue(), this.isDefault.getValue(), this.email.getValue(), this.state.getValue(), this.locality.getValue(), this.pincode.getValue(), this.district.getValue(), null, null, this.mobile.getValue(), this.address.getId(), null, null, null, 65536, null);
        return getUpdateAddressRepo().request(updatedAddress);
    }

    public static final class UpdateAddressRepoFactory extends Lambda<UpdateAddressRequest> implements Function0<UpdateAddressRequest> {
        public static final UpdateAddressRepoFactory INSTANCE = new UpdateAddressRepoFactory();

        @Override
        public final UpdateAddressRequest invoke() {
            return new UpdateAddressRequest();
        }

        public UpdateAddressRepoFactory() {
            super(0);
        }
    }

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
